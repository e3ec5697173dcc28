/*
 * Finds the best set of pricing rule applications for a cart and returns them split into line-item
 * applications and whole-purchase blocks. applyRules checks the cart and records cart metrics. It
 * then hands a task to catalogFacade.execute together with the callback. That task runs
 * loadRulesAndSearch with the catalog's local view, stops the metrics clock, passes the committed
 * metrics to analytics when one is set, and returns the result. loadRulesAndSearch loads a
 * RuleSet, builds a Search and asks it for the best applications. The blacklist map and the
 * time-period cache live for the life of the engine instance and go into every Search it builds.
 */
package com.squareup.shared.pricing.engine;

import com.squareup.shared.catalog.CatalogCallback;
import com.squareup.shared.catalog.logging.Clock;
import com.squareup.shared.i18n.Localizer;
import com.squareup.shared.pricing.engine.analytics.PricingAnalytics;
import com.squareup.shared.pricing.engine.catalog.CatalogFacade;
import com.squareup.shared.pricing.engine.catalog.models.PricingRuleFacade;
import com.squareup.shared.pricing.engine.rules.ApplicationWholeBlock;
import com.squareup.shared.pricing.engine.rules.RuleApplication;
import com.squareup.shared.pricing.engine.rules.RuleSet;
import com.squareup.shared.pricing.engine.rules.RuleSetLoader;
import com.squareup.shared.pricing.engine.rules.RuleSetLoaderImpl;
import com.squareup.shared.pricing.engine.search.ItemizationDetails;
import com.squareup.shared.pricing.engine.search.MetricsInProgress;
import com.squareup.shared.pricing.engine.search.Search;
import com.squareup.shared.pricing.engine.search.SearchLoader;
import com.squareup.shared.pricing.engine.util.Comparator;
import com.squareup.shared.pricing.models.ClientServerIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;

public class PricingEngineImpl implements PricingEngine {
  private final RuleSetLoader ruleSetLoader;
  private final SearchLoader searchLoader;
  private final Clock clock;
  private final PricingAnalytics analytics;
  // Maps a discount id to the itemizations it must not be applied to
  private final Map<String, Set<ClientServerIds>> blacklist;
  /**
   * Null when the engine is built through the four-argument constructor.
   */
  private final Localizer localizer;

  public PricingEngineImpl(RuleSetLoader ruleSetLoader,
                           SearchLoader searchLoader,
                           Clock clock,
                           PricingAnalytics analytics,
                           Localizer localizer) {
    this.ruleSetLoader = ruleSetLoader;
    this.searchLoader = searchLoader;
    this.clock = clock;
    this.analytics = analytics;
    this.blacklist = new HashMap<>();
    this.localizer = localizer;
  }

  public PricingEngineImpl(RuleSetLoader ruleSetLoader,
                           SearchLoader searchLoader,
                           Clock clock,
                           PricingAnalytics analytics) {
    this(ruleSetLoader, searchLoader, clock, analytics, null);
  }

  /**
   * Uses the default rule set loader and search loader, and no localizer.
   */
  public static PricingEngineImpl newPricingEngine(Clock clock, PricingAnalytics analytics) {
    return new PricingEngineImpl(
        new RuleSetLoaderImpl(),
        new SearchLoader(),
        clock,
        analytics
    );
  }

  /**
   *
   * @param appliedCodes are the discounts already applied
   */
  private PricingEngineResult loadRulesAndSearch(CatalogFacade.Local local,
                                                 List<ItemizationDetails> itemizations,
                                                 Set<String> appliedCodes,
                                                 MetricsInProgress metrics,
                                                 TimeZone merchantTimeZone) {
    // The span between the first and last item added to the cart is computed once and passed to
    // the loader along with the time zone and applied codes.
    final Date earliestAddTime = ItemizationDetails.earliestAdded(itemizations);
    final Date latestAddTime = ItemizationDetails.latestAdded(itemizations);
    // Loader time covers both loading the rule set and building the search; the search itself is
    // timed separately below.
    metrics.startLoader();

    RuleSet ruleSet = ruleSetLoader.load(
        local,
        merchantTimeZone,
        appliedCodes,
        earliestAddTime,
        latestAddTime);

    metrics.recordRuleSet(ruleSet);

    // The search gets the shared time-period cache and the engine's live blacklist map, so pairs
    // added through blacklist() before this call take part in this search.
    Search search = searchLoader
        .load(local, ruleSet, timePeriodVerificationCache)
        .build(metrics, itemizations, merchantTimeZone, clock, blacklist);

    metrics.stopLoader();

    metrics.startSearch();
    List<RuleApplication> ruleApplications = search.bestApplications();
    metrics.stopSearch();

    // Each application goes into at most one of the two lists, chosen by its rule's target scope;
    // an application whose scope is neither LINE_ITEM nor WHOLE_PURCHASE appears in neither.
    List<RuleApplication> lineItemApplications = getLineItemApplications(ruleApplications);

    List<ApplicationWholeBlock> wholePurchaseApplications = getWholePurchaseApplications(itemizations, ruleApplications);

    return new PricingEngineResult(wholePurchaseApplications, lineItemApplications);
  }

  /**
   * Keeps the applications whose rule targets line items, in the order the search returned them.
   */
  private List<RuleApplication> getLineItemApplications(List<RuleApplication> ruleApplications) {
    List<RuleApplication> lineItemApplications = new ArrayList<>();
    for (RuleApplication application : ruleApplications) {
      if (application.getRule().getDiscountTargetScope() == PricingRuleFacade.DiscountTargetScope.LINE_ITEM) {
        lineItemApplications.add(application);
      }
    }
    return lineItemApplications;
  }

  /**
   * Builds one block per whole-purchase application, holding the rule id, the discount id and the
   * ids of each itemization whose own blacklisted discounts include that discount. For example,
   * with discount D and items A (which blacklists D) and B (which blacklists nothing), the block's
   * set holds only A's ids.
   */
  private List<ApplicationWholeBlock> getWholePurchaseApplications(
      List<ItemizationDetails> itemizationDetails,
      List<RuleApplication> ruleApplications) {
    List<ApplicationWholeBlock> result = new ArrayList<>();
    for (RuleApplication application : ruleApplications) {
      if (application.getRule().getDiscountTargetScope() == PricingRuleFacade.DiscountTargetScope.WHOLE_PURCHASE) {
        // A fresh set for each application, so no two blocks share a set.
        Set<ClientServerIds> blacklistedItemIds = new HashSet<>();
        for (ItemizationDetails item : itemizationDetails) {
          if (item.getBlacklistedDiscounts().contains(application.getRule().getDiscountId())) {
            blacklistedItemIds.add(item.getClientServerIds());
          }
        }
        ApplicationWholeBlock block = new ApplicationWholeBlock(
            application.getRule().getId(),
            application.getRule().getDiscountId(),
            blacklistedItemIds
        );
        result.add(block);
      }
    }
    return result;
  }


  /**
   * Behaves like the five-argument overload called with no applied codes.
   */
  @Override
  public void applyRules(TimeZone merchantTimeZone,
                         CatalogFacade catalogFacade,
                         final List<ItemizationDetails> itemizations,
                         CatalogCallback<PricingEngineResult> callback) {
    applyRules(merchantTimeZone, catalogFacade, itemizations, Collections.<String>emptySet(), callback);
  }

  @Override
  public void applyRules(
      final TimeZone merchantTimeZone,
      final CatalogFacade catalogFacade,
      final List<ItemizationDetails> itemizations,
      final Set<String> appliedCodes,
      CatalogCallback<PricingEngineResult> callback) {

    final MetricsInProgress metrics = new MetricsInProgress(clock);
    metrics.startClock();

    PricingEngineResult empty = new PricingEngineResult(
        Collections.<ApplicationWholeBlock>emptyList(),
        Collections.<RuleApplication>emptyList());

    // A null or empty cart gets the empty result at once, without going through the catalog; its
    // metrics are never committed, so analytics records nothing for it.
    if (itemizations == null || itemizations.size() == 0) {
      callback.call(() -> empty);
      return;
    }

    // The first itemization's currency stands for the whole cart in metrics; the check above makes
    // sure that itemization exists.
    metrics.setCurrency(itemizations.get(0).getUnitPrice().getCurrency());
    metrics.recordItemizations(itemizations);

    catalogFacade.execute(
        local -> {
          PricingEngineResult result = loadRulesAndSearch(local, itemizations, appliedCodes, metrics, merchantTimeZone);
          metrics.stopClock();
          // With no analytics set, the metrics are gathered and then dropped.
          if (analytics != null) {
            analytics.onRuleSearch(metrics.commit());
          }
          return result;
        },
        callback);
  }

  @Override
  public void blacklist(String discountID, String itemizationClientID, String itemizationServerID) {
    // The per-discount set is created on first use and later calls add to it; a pair that the
    // set's comparator finds equal to one already stored is not added again.
    if (!blacklist.containsKey(discountID)) {
      // return id pairs in ascending order
      blacklist.put(discountID, new TreeSet<>(Comparator::forClientServerIds));
    }
    ClientServerIds ids = new ClientServerIds(itemizationClientID, itemizationServerID);
    blacklist.get(discountID).add(ids);
  }

  @Override
  public void clearBlacklist() {
    // Removes the entries of every discount, so searches built after this see an empty blacklist.
    blacklist.clear();
  }

  // Caches a mapping from timePeriods to whether they pass verification.
  private final Map<String, Boolean> timePeriodVerificationCache = Collections.synchronizedMap(
      new SimpleLRUMap<String, Boolean>(30000, 0.75f, true));

  // LRU map that evicts the least recently accessed entry once it grows beyond its capacity
  private class SimpleLRUMap<K,V> extends LinkedHashMap<K,V> {
    final int capacity;

    /**
     * With accessOrder true, reading an entry counts as using it and moves it to the most recent
     * end.
     */
    public SimpleLRUMap(int capacity, float loadFactor, boolean accessOrder) {
      super(capacity, loadFactor, accessOrder);
      this.capacity = capacity;
    }

    /**
     * LinkedHashMap calls this after each insertion, and returning true drops the eldest entry.
     * With access order, that entry is the least recently read or written one. This keeps the size
     * at or below capacity: with a capacity of 30000, the 30001st distinct key evicts one entry.
     */
    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
      return size() > capacity;
    }
  }
}
