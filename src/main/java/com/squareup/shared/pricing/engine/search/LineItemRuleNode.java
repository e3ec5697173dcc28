/*
 * Proposes the next application of one pricing rule over line items, from a required match set
 * plus at most one of an exclude set or an apply set. bestApplication picks a builder by which
 * sets exist and by the rule's exclude strategy. Each builder asks the junction sets for a single
 * unit, works out which quantities are discounted and the unit value, then multiplies the unit by
 * as many repeats as the sources' matchable quantities and the rule's remaining budget allow.
 * commitMatch adds the accepted repeat count to applicationsCount, which caps later proposals;
 * null means no proposal.
 */
package com.squareup.shared.pricing.engine.search;

import com.squareup.shared.pricing.engine.catalog.models.PricingRuleFacade;
import com.squareup.shared.pricing.engine.util.MapUtils;
import com.squareup.shared.pricing.models.ClientServerIds;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LineItemRuleNode implements RuleNode {
  private final PricingRuleFacade rule;
  private final JunctionSet matchSet;
  private final JunctionSet excludeSet;
  private final JunctionSet applySet;
  /**
   * Keyed by the same ids as the candidates' application maps; bestInflateFactor looks up every
   * key of a unit here.
   */
  private final Map<ClientServerIds, Source> sources;
  /**
   * Repeats already committed for this rule through commitMatch, compared against the rule's
   * per-attachment maximum.
   */
  private long applicationsCount = 0;

  public LineItemRuleNode(
      PricingRuleFacade rule,
      JunctionSet matchSet,
      JunctionSet excludeSet,
      JunctionSet applySet,
      Map<ClientServerIds, Source> sources
  ) {
    // The match set is required; exclude and apply sets are alternatives, so at most one of them
    // may be given.
    if (matchSet == null) {
      throw new IllegalArgumentException("Match set cannot be null");
    }
    if (excludeSet != null && applySet != null) {
      throw new IllegalArgumentException("Cannot combine apply and exclude set");
    }

    this.rule = rule;
    this.matchSet = matchSet;
    this.excludeSet = excludeSet;
    this.applySet = applySet;
    this.sources = sources;
  }

  @Override
  public PricingRuleFacade getRule() {
    return rule;
  }

  @Override
  public ProspectiveRuleApplication bestApplication() {
    // If still within budget
    if (rule.getMaxApplicationsPerAttachment() == -1 ||
        applicationsCount < rule.getMaxApplicationsPerAttachment()) {
      if (excludeSet == null) {
        if (applySet == null) {
          return buildApplicationWithMatch();
        } else {
          return buildApplicationWithApply();
        }
      } else {
        // Only rules with an exclude set consult the exclude strategy; any value other than the
        // two handled throws instead of proposing.
        switch (rule.getExcludeStrategy()) {
          case LEAST_EXPENSIVE:
            return buildApplicationWithLeastExpensiveExclude();
          case MOST_EXPENSIVE:
            return buildApplicationWithMostExpensiveExclude();
          default:
            throw new IllegalStateException(
                "Unrecognized ExcludeStrategy: " + rule.getExcludeStrategy());
        }
      }
    } else {
      return null;
    }
  }

  @Override
  public void commitMatch(ProspectiveRuleApplication application) {
    // Counting the inflate factor rather than one makes an application covering three repeats use
    // three units of the rule's budget.
    applicationsCount += application.getInflateFactor();
  }

  /**
   * Returns how many times the unit in applications can be repeated: for each key, the source's
   * matchable quantity divided by the per-unit amount, rounded down, then the smallest of these,
   * then no more than the budget left. E.g. 7 of one item at 2 per unit gives 3 and 5 of another
   * at 1 per unit gives 5, so 3; with a maximum of 4 and 2 committed the result is 2. A null or
   * empty map yields 1. Every key needs a source and a nonzero amount, and the result must fit in
   * a long.
   */
  private long bestInflateFactor(Map<ClientServerIds, BigDecimal> applications) {
    if (applications == null || applications.isEmpty()) {
      return 1;
    }

    BigDecimal combinedFactor = null;
    for (Map.Entry<ClientServerIds, BigDecimal> entry : applications.entrySet()) {
      ClientServerIds key = entry.getKey();
      BigDecimal amount = entry.getValue();

      BigDecimal factor = sources.get(key).matchableQuantity(rule)
          .divide(amount, 0, RoundingMode.FLOOR);
      if (combinedFactor == null) {
        combinedFactor = factor;
      } else {
        combinedFactor = factor.min(combinedFactor);
      }
    }

    if (rule.getMaxApplicationsPerAttachment() != -1) {
      long remaining = rule.getMaxApplicationsPerAttachment() - applicationsCount;
      return Math.min(combinedFactor.longValueExact(), remaining);
    } else {
      return combinedFactor.longValueExact();
    }
  }

  /**
   * Builds a new map with each quantity multiplied by factor, leaving base untouched.
   */
  private Map<ClientServerIds, BigDecimal> inflate(Map<ClientServerIds, BigDecimal> base,
      long factor) {
    Map<ClientServerIds, BigDecimal> result = new HashMap<>();
    for (Map.Entry<ClientServerIds, BigDecimal> entry : base.entrySet()) {
      result.put(entry.getKey(), entry.getValue().multiply(BigDecimal.valueOf(factor)));
    }
    return result;
  }

  private ProspectiveRuleApplication buildApplicationWithLeastExpensiveExclude() {
    // The exclude set is satisfied in MIN mode for this strategy, and only its first candidate is
    // used.
    List<Candidate> excludeCandidates =
        excludeSet.satisfy(rule, Collections.emptyMap(), Collections.emptyMap(),
            Provider.Mode.MIN, null, null);
    if (excludeCandidates.isEmpty()) {
      return null;
    }
    Candidate excludeCandidate = excludeCandidates.get(0);

    Map<ClientServerIds, BigDecimal> excludeApplications = excludeCandidate.getApplications();
    Map<ClientServerIds, BigDecimal> excludeOffsets = excludeCandidate.getOffsets();

    // The exclude quantities are passed as current applications, and limit ONE asks the match set
    // for a single unit.
    List<Candidate> matchCandidates =
        matchSet.exhaust(rule, excludeApplications, Collections.emptyMap(),
            BigDecimal.ONE, Provider.Mode.MIN, null, null);
    if (matchCandidates.isEmpty()) {
      return null;
    }
    Candidate matchCandidate = matchCandidates.get(0);

    Map<ClientServerIds, BigDecimal> combinedMatchApplications = matchCandidate.getApplications();
    Map<ClientServerIds, BigDecimal> combinedMatchOffsets = matchCandidate.getOffsets();

    // Only discount the match items, none of the exclude items
    Map<ClientServerIds, BigDecimal> unitMatchApplications =
        MapUtils.subtractFloor(combinedMatchApplications, excludeApplications);

    // New offsets (based on match)
    Map<ClientServerIds, BigDecimal> unitOffsets =
        MapUtils.merge(combinedMatchOffsets, excludeOffsets, BigDecimal::min);

    // Max price single unit application (without exclude)
    Candidate unitMatchCandidate = matchCandidate.filter(unitMatchApplications);
    long unitPrice = unitMatchCandidate.getUnitValue();

    // Perform multiple applications more on match set
    long factor = bestInflateFactor(combinedMatchApplications);
    return new ProspectiveRuleApplication(
        rule,
        unitPrice * factor,
        factor,
        inflate(combinedMatchApplications, factor),
        inflate(unitMatchApplications, factor),
        unitOffsets
    );
  }

  private ProspectiveRuleApplication buildApplicationWithMostExpensiveExclude() {
    // The first exclude search runs in MAX mode for this strategy, and only its first candidate is
    // used.
    List<Candidate> excludeCandidates =
        excludeSet.satisfy(rule, Collections.emptyMap(), Collections.emptyMap(),
            Provider.Mode.MAX, null, null);
    if (excludeCandidates.isEmpty()) {
      return null;
    }
    Candidate excludeCandidate = excludeCandidates.get(0);

    Map<ClientServerIds, BigDecimal> excludeApplications = excludeCandidate.getApplications();
    // The exclude grouping's lowest unit price is passed as the maxPrice argument of the match
    // search below.
    Long minPrice = excludeCandidate.getMinUnitPrice();

    List<Candidate> matchCandidates =
        matchSet.exhaust(rule, excludeApplications, Collections.emptyMap(),
            BigDecimal.ONE, Provider.Mode.MIN, null, minPrice);
    if (matchCandidates.isEmpty()) {
      return null;
    }
    Candidate matchCandidate = matchCandidates.get(0);

    // Only discount the match items without including the exclude items
    Map<ClientServerIds, BigDecimal> firstUnitMatchApplications =
        MapUtils.subtractFloor(matchCandidate.getApplications(), excludeApplications);
    matchCandidate = matchCandidate.filter(firstUnitMatchApplications);
    // The highest unit price among the remaining match items becomes the minPrice argument of a
    // second exclude search in MIN mode, which also excludes the match quantities so the same
    // items are not picked again as exclude items.
    Long maxPrice = matchCandidate.getMaxUnitPrice();
    Map<ClientServerIds, BigDecimal> firstUnitOffsets = matchCandidate.getOffsets();

    excludeCandidates =
        excludeSet.satisfy(rule, Collections.emptyMap(), firstUnitMatchApplications,
            Provider.Mode.MIN, maxPrice, null);
    excludeCandidate = excludeCandidates.get(0);
    Map<ClientServerIds, BigDecimal> secondUnitExcludeApplications =
        excludeCandidate.getApplications();
    Map<ClientServerIds, BigDecimal> secondUnitOffsets = excludeCandidate.getOffsets();

    // Combine exclude into "first" unit
    Map<ClientServerIds, BigDecimal> firstUnitApplications =
        MapUtils.add(firstUnitMatchApplications, secondUnitExcludeApplications);
    Map<ClientServerIds, BigDecimal> unitOffsets =
        MapUtils.merge(firstUnitOffsets, secondUnitOffsets, BigDecimal::min);

    // Max price single unit application (with exclude)
    long unitPrice = matchCandidate.getUnitValue();

    // Perform multiple applications more on first interval
    long factor = bestInflateFactor(firstUnitApplications);
    return new ProspectiveRuleApplication(
        rule,
        unitPrice * factor,
        factor,
        inflate(firstUnitApplications, factor),
        inflate(firstUnitMatchApplications, factor),
        unitOffsets
    );
  }

  private ProspectiveRuleApplication buildApplicationWithApply() {
    // Only one apply unit is needed, hence limit ONE.
    List<Candidate> applyCandidates =
        applySet.exhaust(rule, Collections.emptyMap(), Collections.emptyMap(), BigDecimal.ONE,
            Provider.Mode.MIN, null, null);
    if (applyCandidates.isEmpty()) {
      return null;
    }
    Candidate applyCandidate = applyCandidates.get(0);

    // Apply applications
    Map<ClientServerIds, BigDecimal> applyApplications = applyCandidate.getApplications();
    // Apply offsets
    Map<ClientServerIds, BigDecimal> applyOffsets = applyCandidate.getOffsets();

    // Find some match satisfying the apply. Don't _exhaust the match set - we only want one
    // because there's no reason to match any more than the apply set.
    List<Candidate> matchCandidates =
        matchSet.satisfy(rule, applyApplications, Collections.emptyMap(), Provider.Mode.MIN,
            null, null);
    if (matchCandidates.isEmpty()) {
      return null;
    }
    Candidate matchCandidate = matchCandidates.get(0);

    // Match offsets
    Map<ClientServerIds, BigDecimal> matchOffsets = matchCandidate.getOffsets();
    // Match application
    Map<ClientServerIds, BigDecimal> matchApplication = matchCandidate.getApplications();

    // Combine appl(y|icable) stuff, offset stuff on best available basis
    Map<ClientServerIds, BigDecimal> combinedOffsets =
        MapUtils.merge(matchOffsets, applyOffsets, BigDecimal::min);
    // Items in both sets count once at the larger quantity, e.g. an item used 2 by match and 1 by
    // apply stays at 2.
    Map<ClientServerIds, BigDecimal> combinedApplications =
        MapUtils.merge(matchApplication, applyApplications, BigDecimal::max);

    // Compute the max value
    long unitPrice = applyCandidate.getUnitValue();

    // Perform multiple applications more on second interval
    long factor = bestInflateFactor(combinedApplications);
    return new ProspectiveRuleApplication(
        rule,
        unitPrice * factor,
        factor,
        inflate(combinedApplications, factor),
        inflate(applyApplications, factor),
        combinedOffsets);
  }

  private ProspectiveRuleApplication buildApplicationWithMatch() {
    // With no separate apply set, the match items are both required and discounted, so the same
    // inflated map is passed for both.
    List<Candidate> matchCandidates =
        matchSet.exhaust(rule, Collections.emptyMap(), Collections.emptyMap(), BigDecimal.ONE,
            Provider.Mode.MIN, null, null);
    if (matchCandidates.isEmpty()) {
      return null;
    }
    Candidate matchCandidate = matchCandidates.get(0);

    Map<ClientServerIds, BigDecimal> matchApplications = matchCandidate.getApplications();
    Map<ClientServerIds, BigDecimal> matchOffsets = matchCandidate.getOffsets();

    // Compute the max value
    long unitPrice = matchCandidate.getUnitValue();

    // Perform multiple applications more on second interval
    long factor = bestInflateFactor(matchApplications);
    return new ProspectiveRuleApplication(
        rule,
        unitPrice * factor,
        factor,
        inflate(matchApplications, factor),
        inflate(matchApplications, factor),
        matchOffsets);
  }
}
