package com.squareup.shared.pricing.engine.search;

import com.squareup.shared.pricing.engine.catalog.models.DiscountFacade;
import com.squareup.shared.pricing.engine.catalog.models.PricingRuleFacade;
import com.squareup.shared.pricing.engine.catalog.models.ProductSetFacade;
import com.squareup.shared.pricing.engine.catalog.models.TimePeriodFacade;
import com.squareup.shared.pricing.engine.rules.RuleApplication;
import com.squareup.shared.pricing.engine.rules.RuleApplicationImpl;
import com.squareup.shared.pricing.models.ClientServerIds;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Picks the best set of rule applications over the items, committing each choice so later picks
 * see reduced quantities.
 */
public class Search {

  private final Map<String, ProductSetFacade> productSets;
  private final Map<String, TimePeriodFacade> periods;
  private final Map<String, DiscountFacade> discounts;
  private final MetricsInProgress metrics;

  // Sources in this search represent the items within the search
  private final Map<ClientServerIds, Source> sources;

  // The RuleNodes represent the rules themselves
  private final Map<String, RuleNode> ruleNodes;

  public Search(MetricsInProgress metrics,
      Map<String, RuleNode> ruleNodes,
      Map<ClientServerIds, Source> sources,
      Map<String, ProductSetFacade> productSets,
      Map<String, TimePeriodFacade> periods,
      Map<String, DiscountFacade> discounts) {
    this.productSets = productSets;
    this.periods = periods;
    this.discounts = discounts;
    this.metrics = metrics;
    this.ruleNodes = ruleNodes;
    this.sources = sources;
  }

  // Convert ProspectiveRuleApplications to RuleApplications
  private List<RuleApplication> convert(List<ProspectiveRuleApplication> prefs) {
    List<RuleApplication> applications = new ArrayList<>();
    for (ProspectiveRuleApplication p : prefs) {
      RuleApplicationImpl.Builder builder = new RuleApplicationImpl.Builder().setRule(p.getRule());
      for (ClientServerIds id : p.getApplied().keySet()) {
        // Trailing zeros are stripped so equal quantities such as 2.00 and 2 are recorded alike.
        BigDecimal applied = p.getApplied().get(id).stripTrailingZeros();
        // Every applied ID is expected to have an offset entry; a missing one fails on the strip
        // call.
        BigDecimal offset = p.getOffsets().get(id).stripTrailingZeros();
        builder.addApplication(id, offset, applied);
      }
      applications.add(builder.build());
    }

    return applications;
  }

  // Commit a rule application to the search - this marks the various rule nodes and sources within
  // the search as matched, consuming available quantities for future searches.
  private void commitRuleApplication(ProspectiveRuleApplication pref) {
    // Commit order: rule node first, then each matched source, then metrics.
    RuleNode ruleNode = ruleNodes.get(pref.getRule().getId());
    ruleNode.commitMatch(pref);

    for (Map.Entry<ClientServerIds, BigDecimal> entry : pref.getMatched().entrySet()) {
      sources.get(entry.getKey()).commitMatch(pref.getRule(), entry.getValue());
    }

    metrics.recordRuleApplied(pref.getRule(), discounts, productSets, periods);
    metrics.recordDiscountImproved(pref.getTotalValue());
  }

  // Return a list of best RuleApplications that can be found by this search
  public List<RuleApplication> bestApplications() {
    // Line item applications are computed after whole purchase ones; computing them commits
    // matches to the sources.
    ProspectiveRuleApplication wholePurchaseApplication = bestWholePurchaseApplication();
    List<ProspectiveRuleApplication> lineItemApplications = bestLineItemApplications();

    // Evaluate if Line Item Applications are better than Whole Purchase Applications
    if (wholePurchaseApplication != null) {
      // Compare the total applied value of the best Line Item Applications
      long acc = 0;
      for (ProspectiveRuleApplication pref : lineItemApplications) {
        acc += pref.getTotalValue(); // Big number wins
      }

      // Line items must strictly beat the whole purchase value; a tie keeps the whole purchase
      // application.
      if (acc > wholePurchaseApplication.getTotalValue()) {
        // If Line Item applications are better, apply those
        return convert(lineItemApplications);
      } else {
        // Otherwise apply the whole purchase application
        return convert(
            Collections.singletonList((wholePurchaseApplication)));
      }
    }
    return convert(lineItemApplications);
  }

  // Find the RuleNode that represents the best Whole Purchase application for this search. Whole
  // Purchase rules are distilled down to one application max--whichever application here is the
  // biggest value.
  private ProspectiveRuleApplication bestWholePurchaseApplication() {
    ProspectiveRuleApplication best = null;
    for (RuleNode ruleNode : getRuleNodesByDiscountTargetScope(
        PricingRuleFacade.DiscountTargetScope.WHOLE_PURCHASE)) {
      ProspectiveRuleApplication cont = ruleNode.bestApplication();
      // Strictly greater keeps the first node seen on a tie, so the result depends on map
      // iteration order.
      if (cont != null && (best == null || cont.getTotalValue() > best.getTotalValue())) {
        best = cont;
      }
    }

    return best;
  }

  // Find the RuleNodes that represent the best Line Item applications for this search, taking into
  // account Stackable types.
  private List<ProspectiveRuleApplication> bestLineItemApplications() {
    // Select the exclusive rules/contiguous blocks that have the highest applied value
    List<RuleNode> lineItemRuleNodes =
        getRuleNodesByDiscountTargetScope(PricingRuleFacade.DiscountTargetScope.LINE_ITEM);

    // Loops until a pass finds neither an exclusive nor a stackable application, committing one
    // choice per pass.
    List<ProspectiveRuleApplication> prefs = new ArrayList<>();
    Set<String> visitedIds = new HashSet<>();

    // Continue until we have stacked all possible Line Item rules
    while (true) {
      // Find the best Stackable Exclusive and the best Stackable application
      long cumulativeValue = 0;
      ProspectiveRuleApplication exclusive = null;
      ProspectiveRuleApplication stackable = null;
      for (RuleNode ruleNode : lineItemRuleNodes) {
        String ruleId = ruleNode.getRule().getId();
        if (visitedIds.contains(ruleId)) {
          continue;
        }

        ProspectiveRuleApplication cont = ruleNode.bestApplication();
        if (cont == null) {
          // A rule with no application left is skipped in later passes.
          visitedIds.add(ruleId);
        } else if (ruleNode.getRule().getStackable() == PricingRuleFacade.Stackable.EXCLUSIVE) {
          // Exclusive check
          if (exclusive == null
              || ProspectiveRuleApplication.VALUE_PER_QUANTITY.compare(cont, exclusive) > 0) {
            exclusive = cont;
          }
        } else if (ruleNode.getRule().getStackable() == PricingRuleFacade.Stackable.STACKABLE) {
          // Stackable check
          cumulativeValue += cont.getTotalValue();
          if (stackable == null
              || ProspectiveRuleApplication.VALUE_PER_QUANTITY.compare(cont, stackable) > 0) {
            stackable = cont;
          }
        }
      }

      // Select the Exclusive, or the Stackable -- whichever one is best. Already
      // summed the cumulative value at each stackable continuation before getting to this point.
      if (exclusive != null && exclusive.getTotalValue() > cumulativeValue) {
        // Selected exclusive rule
        prefs.add(exclusive);
        commitRuleApplication(exclusive);
      } else if (stackable != null) {
        // Selected summed stackables
        prefs.add(stackable);
        // Only the single best stackable is committed per pass; others are reconsidered in the
        // next pass.
        commitRuleApplication(stackable);
      } else {
        break; // No more rules to apply
      }
    }

    return prefs;
  }

  private List<RuleNode> getRuleNodesByDiscountTargetScope(
      PricingRuleFacade.DiscountTargetScope discountTargetScope) {
    List<RuleNode> ruleNodesByScope = new ArrayList<>();
    for (RuleNode node : ruleNodes.values()) {
      if (node.getRule().getDiscountTargetScope() == discountTargetScope) {
        ruleNodesByScope.add(node);
      }
    }
    return ruleNodesByScope;
  }
}
