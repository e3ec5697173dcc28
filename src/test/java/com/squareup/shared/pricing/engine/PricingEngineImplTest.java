/*
 * Runs the pricing engine against an in-memory catalog backed by plain maps. Each test fills the
 * maps with rules, discounts, product sets and time periods, then calls apply, which hands the
 * cart to applyRules and captures the result. The catalog's execute runs each task and calls back
 * on the calling thread before it returns, and apply relies on that to find its result already
 * stored. The engine's clock moves forward on every reading, and every rule search the engine
 * reports is collected in searches.
 */
package com.squareup.shared.pricing.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.squareup.shared.catalog.CatalogCallback;
import com.squareup.shared.catalog.CatalogResults;
import com.squareup.shared.catalog.logging.Clock;
import com.squareup.shared.pricing.engine.analytics.RuleSearchMetrics;
import com.squareup.shared.pricing.engine.catalog.CatalogFacade;
import com.squareup.shared.pricing.engine.catalog.CatalogTaskFacade;
import com.squareup.shared.pricing.engine.catalog.models.DiscountFacade;
import com.squareup.shared.pricing.engine.catalog.models.ObjectIdFacade;
import com.squareup.shared.pricing.engine.catalog.models.PricingRuleFacade;
import com.squareup.shared.pricing.engine.catalog.models.ProductSetFacade;
import com.squareup.shared.pricing.engine.catalog.models.TimePeriodFacade;
import com.squareup.shared.pricing.engine.rules.RuleApplication;
import com.squareup.shared.pricing.engine.search.ItemizationDetails;
import com.squareup.shared.pricing.models.ClientServerIds;
import com.squareup.shared.pricing.models.MonetaryAmount;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import org.junit.Test;

/**
 * The pricing engine finds the automatic discounts of a cart from the catalog's pricing rules,
 * through the catalog seam ({@link CatalogFacade}) that the app's catalog implements.
 */
public class PricingEngineImplTest {
  private static final TimeZone TZ = TimeZone.getTimeZone("UTC");
  private static final Currency USD = Currency.getInstance("USD");

  /**
   * Rule searches in the order the engine reported them; the first test expects one, and the
   * empty-cart test expects none.
   */
  private final List<RuleSearchMetrics> searches = new ArrayList<>();
  private final Catalog catalog = new Catalog();
  /**
   * Both methods share now and add five on each reading, so no two readings are equal and no
   * measured time is zero.
   */
  private final PricingEngineImpl engine = PricingEngineImpl.newPricingEngine(new Clock() {
    long now;
    @Override public long getElapsedRealtime() { return now += 5; }
    @Override public long getUptimeMillis() { return now += 5; }
  }, searches::add);

  @Test public void lineItemRuleDiscountsOnlyTheItemsOfItsProductSet() {
    // The rule names discount "ten" and product set "coffees" by id; these are only looked up when
    // apply runs, so they can be added after the rule.
    catalog.rule("coffee-10", "ten", PricingRuleFacade.DiscountTargetScope.LINE_ITEM, "coffees");
    catalog.discounts.put("ten", new Discount("10", null));
    catalog.productSets.put("coffees", new ProductSet("coffees", "coffee"));

    // The coffee line at 400 cents matches the set, and the tea line at 300 does not.
    PricingEngineResult result = apply(line("c1", "coffee", 400), line("t1", "tea", 300));

    assertEquals(1, result.getApplications().size());
    RuleApplication application = result.getApplications().get(0);
    assertEquals("coffee-10", application.getRule().getId());
    assertEquals(Collections.singleton("c1"), targets(application));
    assertTrue(result.getWholePurchaseApplications().isEmpty());
    // One cart gives one rule search.
    assertEquals(1, searches.size());
  }

  @Test public void exclusiveRuleWinsOnlyWhenWorthMoreThanTheStackableRulesTogether() {
    catalog.productSets.put("coffees", new ProductSet("coffees", "coffee"));
    catalog.discounts.put("ten", new Discount("10", null));
    catalog.discounts.put("twenty", new Discount("20", null));
    catalog.discounts.put("fifteen", new Discount("15", null));
    // The 10% and 15% rules are marked stackable, and excl-20 keeps the default, exclusive.
    catalog.rule("stack-10", "ten", PricingRuleFacade.DiscountTargetScope.LINE_ITEM, "coffees")
        .stackable = PricingRuleFacade.Stackable.STACKABLE;
    catalog.rule("stack-15", "fifteen", PricingRuleFacade.DiscountTargetScope.LINE_ITEM, "coffees")
        .stackable = PricingRuleFacade.Stackable.STACKABLE;
    catalog.rule("excl-20", "twenty", PricingRuleFacade.DiscountTargetScope.LINE_ITEM, "coffees");
    // 20% (80) is worth less than 10% and 15% stacked (40 + 60): both stack on the coffee.
    assertEquals(Arrays.asList("stack-15[c1]", "stack-10[c1]"), ruleIds(apply(line("c1", "coffee", 400))));

    // Replacing the map entry makes the discount behind excl-20 30% without touching the rule.
    catalog.discounts.put("twenty", new Discount("30", null));
    // 30% (120) is worth more: it applies alone.
    assertEquals(Collections.singletonList("excl-20[c2]"), ruleIds(apply(line("c2", "coffee", 400))));
  }

  /**
   * Formats each application as its rule id followed by the set of its target client ids, for
   * example "stack-15" plus "[c1]", which is how a one-element set prints.
   */
  private static List<String> ruleIds(PricingEngineResult result) {
    List<String> ids = new ArrayList<>();
    for (RuleApplication application : result.getApplications()) {
      ids.add(application.getRule().getId() + targets(application));
    }
    return ids;
  }

  @Test public void blacklistedItemizationGetsNoDiscountUntilTheBlacklistIsCleared() {
    catalog.rule("coffee-10", "ten", PricingRuleFacade.DiscountTargetScope.LINE_ITEM, "coffees");
    catalog.discounts.put("ten", new Discount("10", null));
    catalog.productSets.put("coffees", new ProductSet("coffees", "coffee"));

    // The engine itself holds this blacklist of discount "ten" for line c1, so it holds across
    // apply calls until clearBlacklist.
    engine.blacklist("ten", "c1", null);
    assertTrue(apply(line("c1", "coffee", 400)).getApplications().isEmpty());
    // The second coffee line, c2, is not blacklisted and still gets the discount.
    PricingEngineResult other = apply(line("c1", "coffee", 400), line("c2", "coffee", 400));
    assertEquals(Collections.singleton("c2"), targets(other.getApplications().get(0)));

    engine.clearBlacklist();
    // Once the blacklist is cleared, the same one-line cart gets the rule again.
    assertEquals(1, apply(line("c1", "coffee", 400)).getApplications().size());
  }

  @Test public void ruleWithoutAmountOrPercentageOrOutsideItsPeriodDoesNotApply() {
    catalog.rule("empty", "none", PricingRuleFacade.DiscountTargetScope.LINE_ITEM, "coffees");
    // The discount has neither a percentage nor an amount, so it has nothing to give.
    catalog.discounts.put("none", new Discount(null, null));
    catalog.productSets.put("coffees", new ProductSet("coffees", "coffee"));
    assertTrue(apply(line("c1", "coffee", 400)).getApplications().isEmpty());

    // The empty rule stays in the catalog; happy reuses discount "ten", which is stored on the
    // next line.
    Rule happyHour = catalog.rule("happy", "ten", PricingRuleFacade.DiscountTargetScope.LINE_ITEM, "coffees");
    catalog.discounts.put("ten", new Discount("10", null));
    // Tying the rule to the "evening" period lets it apply only while that period answers that it
    // is active.
    happyHour.validity = Collections.singletonList("evening");
    catalog.periods.put("evening", new Period(false));
    assertTrue(apply(line("c1", "coffee", 400)).getApplications().isEmpty());

    // Replacing the period with an active one lets happy apply, and it comes first among the
    // applications.
    catalog.periods.put("evening", new Period(true));
    assertEquals("happy", apply(line("c2", "coffee", 400)).getApplications().get(0).getRule().getId());
  }

  @Test public void wholePurchaseRuleLeavesOutTheItemsThatRefuseItsDiscount() {
    catalog.rule("order-5", "five", PricingRuleFacade.DiscountTargetScope.WHOLE_PURCHASE, "coffees");
    catalog.discounts.put("five", new Discount("5", null));
    catalog.productSets.put("coffees", new ProductSet("coffees", "coffee"));

    // The same coffee at 400 cents as line c1, except that it refuses discount "five" through its
    // own blacklist.
    ItemizationDetails refusing = new ItemizationDetails.Builder()
        .clientServerIds(new ClientServerIds("c2", null)).variationID("coffee-v").itemID("coffee")
        .quantity(BigDecimal.ONE).unitPrice(new MonetaryAmount(400L, USD)).addedAt(new Date(1000))
        .blacklistedDiscounts(Collections.singleton("five")).build();
    PricingEngineResult result = apply(line("c1", "coffee", 400), refusing);

    // A whole-purchase rule gives no per-line applications; its one whole-purchase application
    // lists c2 as an exclusion.
    assertTrue(result.getApplications().isEmpty());
    assertEquals(1, result.getWholePurchaseApplications().size());
    assertEquals(Collections.singleton(new ClientServerIds("c2", null)),
        result.getWholePurchaseApplications().get(0).getExclusions());
  }

  @Test public void emptyCartGivesAnEmptyResultWithoutReadingTheCatalog() {
    PricingEngineResult result = apply();
    assertTrue(result.getApplications().isEmpty());
    assertTrue(result.getWholePurchaseApplications().isEmpty());
    // reads counts only calls to findActivePricingRules, so zero means the engine never asked for
    // the active rules.
    assertEquals(0, catalog.reads);
    assertTrue(searches.isEmpty());
  }

  private PricingEngineResult apply(ItemizationDetails... items) {
    // A one-element array lets the lambda store the result; it stays null if the callback has not
    // run by the time applyRules returns.
    PricingEngineResult[] out = new PricingEngineResult[1];
    // get unwraps the CatalogResults that the catalog's execute wrapped the task's result in.
    CatalogCallback<PricingEngineResult> callback = result -> out[0] = result.get();
    engine.applyRules(TZ, catalog, Arrays.asList(items), callback);
    return out[0];
  }

  /**
   * One unit of the item at the given price in cents in USD. The variation id is the item id plus
   * "-v", and the line refuses no discount.
   */
  private static ItemizationDetails line(String clientId, String itemId, long cents) {
    return new ItemizationDetails.Builder()
        .clientServerIds(new ClientServerIds(clientId, null))
        .variationID(itemId + "-v")
        .itemID(itemId)
        .quantity(BigDecimal.ONE)
        .unitPrice(new MonetaryAmount(cents, USD))
        .addedAt(new Date(1000))
        .blacklistedDiscounts(Collections.<String>emptySet())
        .build();
  }

  /**
   * Client ids of the lines an application targets; every line in these tests has a null server
   * id.
   */
  private static Set<String> targets(RuleApplication application) {
    Set<String> ids = new HashSet<>();
    for (RuleApplication.Target target : application.getApplications()) {
      ids.add(target.getTarget().getClientId());
    }
    return ids;
  }

  /** The local catalog: pricing rules and what they name, as the app's catalog stores them. */
  static final class Catalog implements CatalogFacade, CatalogFacade.Local {
    final Map<String, Rule> rules = new HashMap<>();
    final Map<String, DiscountFacade> discounts = new HashMap<>();
    final Map<String, ProductSetFacade> productSets = new HashMap<>();
    final Map<String, TimePeriodFacade> periods = new HashMap<>();
    /**
     * Counts calls to findActivePricingRules only; the other finders leave it alone.
     */
    int reads;

    Rule rule(String id, String discountId, PricingRuleFacade.DiscountTargetScope scope, String set) {
      Rule rule = new Rule(id, discountId, scope, set);
      rules.put(id, rule);
      return rule;
    }

    /**
     * Runs the task at once on the calling thread against this catalog, then calls back with its
     * result before returning.
     */
    @Override public <T> void execute(CatalogTaskFacade<T> task, CatalogCallback<T> callback) {
      T result = task.perform(this);
      callback.call(CatalogResults.of(result));
    }

    @Override public Set<PricingRuleFacade> findActivePricingRules(TimeZone timeZone, Date start, Date end) {
      reads++;
      // Ignores the zone and the dates: every stored rule counts as active, returned in a new set
      // on each call.
      return new LinkedHashSet<PricingRuleFacade>(rules.values());
    }

    @Override public Map<String, ProductSetFacade> readAllProductSets() {
      // Returns a copy, so changes to the returned map don't reach the test's map.
      return new HashMap<>(productSets);
    }

    @Override public Map<String, DiscountFacade> findDiscountsByIds(Set<String> ids) {
      return select(discounts, ids);
    }

    @Override public Map<String, PricingRuleFacade> findPricingRulesByIds(Set<String> ids) {
      return select(rules, ids);
    }

    @Override public Map<String, ProductSetFacade> findProductSetsByIds(Set<String> ids) {
      return select(productSets, ids);
    }

    @Override public Map<String, TimePeriodFacade> findTimePeriodsByIds(Set<String> ids) {
      return select(periods, ids);
    }

    /**
     * Keeps only the ids that have an entry, so a missing id is left out rather than mapped to
     * null; for example, ids {ten, gone} with only ten stored give {ten}.
     */
    private static <V> Map<String, V> select(Map<String, ? extends V> all, Set<String> ids) {
      Map<String, V> found = new HashMap<>();
      for (String id : ids) {
        if (all.containsKey(id)) found.put(id, all.get(id));
      }
      return found;
    }
  }

  static final class Rule implements PricingRuleFacade {
    final String id;
    final String discountId;
    final DiscountTargetScope scope;
    final String matchSet;
    /**
     * Empty unless a test sets periods; the rules with no periods in these tests do apply.
     */
    List<String> validity = Collections.emptyList();
    /**
     * Exclusive unless a test sets it, as the stacking test does for two of its rules.
     */
    Stackable stackable = Stackable.EXCLUSIVE;

    Rule(String id, String discountId, DiscountTargetScope scope, String matchSet) {
      this.id = id;
      this.discountId = discountId;
      this.scope = scope;
      this.matchSet = matchSet;
    }

    @Override public String getId() { return id; }
    @Override public String getDiscountId() { return discountId; }
    /**
     * No exclude set and no separate apply set: the match set is also the set whose items are
     * discounted.
     */
    @Override public String getExcludeProductSetId() { return null; }
    @Override public String getMatchProductSetId() { return matchSet; }
    @Override public String getApplyProductSetId() { return null; }
    @Override public String getApplyOrMatchProductSetId() { return matchSet; }
    @Override public int getMaxApplicationsPerAttachment() { return -1; }
    @Override public List<String> getValidity() { return validity; }
    @Override public String getValidFrom() { return ""; }
    @Override public String getValidUntil() { return ""; }
    @Override public ApplicationMode getApplicationMode() { return ApplicationMode.AUTOMATIC; }
    @Override public ExcludeStrategy getExcludeStrategy() { return ExcludeStrategy.LEAST_EXPENSIVE; }
    @Override public String getName() { return id; }
    @Override public DiscountTargetScope getDiscountTargetScope() { return scope; }
    @Override public Stackable getStackable() { return stackable; }
  }

  static final class Discount implements DiscountFacade {
    final String percentage;
    final MonetaryAmount amount;

    Discount(String percentage, MonetaryAmount amount) {
      this.percentage = percentage;
      this.amount = amount;
    }

    /**
     * A set percentage makes it a percentage discount; the "none" discount has neither a
     * percentage nor an amount.
     */
    @Override public boolean isPercentageDiscount() { return percentage != null; }
    @Override public String getPercentage() { return percentage; }
    @Override public MonetaryAmount getAmount() { return amount; }
    @Override public MonetaryAmount getMaximumAmount() { return null; }
  }

  /** A product set of any quantity of the given items (no quantity set: greedy). */
  static final class ProductSet implements ProductSetFacade {
    final String id;
    final List<ObjectIdFacade> products = new ArrayList<>();

    /**
     * Each item id becomes an object id of type ITEM; the loop variable is final so the anonymous
     * class can capture it.
     */
    ProductSet(String id, String... itemIds) {
      this.id = id;
      for (final String itemId : itemIds) {
        products.add(new ObjectIdFacade() {
          @Override public String getId() { return itemId; }
          @Override public Type getType() { return Type.ITEM; }
        });
      }
    }

    @Override public String getId() { return id; }
    @Override public BigDecimal getQuantityMin() { return null; }
    @Override public BigDecimal getQuantityExact() { return BigDecimal.ONE; }
    @Override public BigDecimal getQuantity() { return BigDecimal.ONE; }
    @Override public BigDecimal getEffectiveMin() { return null; }
    @Override public BigDecimal getEffectiveMax() { return null; }
    @Override public boolean isGreedy() { return true; }
    @Override public boolean isExact() { return false; }
    @Override public boolean isMin() { return false; }
    @Override public boolean getFlagAllProducts() { return false; }
    @Override public boolean hasProductsAll() { return false; }
    @Override public boolean hasProductsAny() { return true; }
    @Override public List<ObjectIdFacade> getProducts() { return products; }
    @Override public List<ObjectIdFacade> getProductsAll() { return Collections.emptyList(); }
    @Override public List<ObjectIdFacade> getProductsAny() { return products; }
  }

  static final class Period implements TimePeriodFacade {
    /**
     * activeAt gives this same answer whatever the date or zone.
     */
    final boolean active;

    Period(boolean active) {
      this.active = active;
    }

    @Override public boolean activeAt(Date date, TimeZone timeZone) { return active; }
    /**
     * The key differs between active and inactive periods: "period-true" for one and
     * "period-false" for the other.
     */
    @Override public String recurrenceRuleValueKey() { return "period-" + active; }
    @Override public String getRRule() { return "FREQ=DAILY"; }
  }
}
