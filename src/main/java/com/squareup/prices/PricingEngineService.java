/*
 * Runs the pricing engine on an order and packages the outcome as a Single of
 * PricingEngineServiceResult. The order is turned into a Cart proto and itemization details, and
 * these are fed to the callback-based engine. The discount ids the engine applied then drive two
 * derived values: the order's existing amount discounts with those ids, and a catalog lookup of
 * the matching CatalogDiscount objects. Every intermediate Single is cached, so the engine run and
 * the catalog lookup each happen once even though several downstream steps subscribe to them.
 */
package com.squareup.prices;

import com.squareup.checkout.Discount;
import com.squareup.cogs.Cogs;
import com.squareup.money.MoneyBuilder;
import com.squareup.payment.Order;
import com.squareup.protos.client.bills.Cart;
import com.squareup.protos.common.Money;
import com.squareup.settings.server.Features;
import com.squareup.shared.catalog.models.CatalogDiscount;
import com.squareup.shared.pricing.engine.PricingEngine;
import com.squareup.shared.pricing.engine.PricingEngineResult;
import com.squareup.shared.pricing.engine.catalog.client.CatalogWrapper;
import com.squareup.shared.pricing.engine.clienthelpers.ItemizationDetailsLoader;
import com.squareup.shared.pricing.engine.rules.ApplicationBlock;
import com.squareup.shared.pricing.engine.rules.ApplicationWholeBlock;
import com.squareup.thread.Main;
import com.squareup.util.Clock;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import rx.Scheduler;
import rx.Single;

public class PricingEngineService {
  /**
   * Date pattern with a numeric zone offset, US locale, handed to the itemization loader with each
   * cart.
   */
  private final SimpleDateFormat LEGACY_DATE_FORMAT =
      new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);

  private final Clock clock;
  private final Cogs cogs;
  private final Features features;
  private final ItemizationDetailsLoader detailsLoader;
  private final PricingEngine pricingEngine;
  private final Scheduler mainScheduler;

  @Inject
  public PricingEngineService(
      Clock clock,
      Cogs cogs,
      Features features,
      ItemizationDetailsLoader detailsLoader,
      PricingEngine pricingEngine,
      @Main Scheduler mainScheduler) {

    this.clock = clock;
    this.cogs = cogs;
    this.features = features;
    this.detailsLoader = detailsLoader;
    this.pricingEngine = pricingEngine;
    this.mainScheduler = mainScheduler;
  }

  public Single<PricingEngineServiceResult> rulesForOrder(Order order) {
    // With the feature off, the Single emits null rather than an error; callers must check for
    // null.
    if (!features.isEnabled(Features.Feature.USE_PRICING_ENGINE)) {
      return Single.just(null);
    }

    // Zero amounts in the order's currency fill the three money arguments of the cart proto.
    Money zeroMoney = MoneyBuilder.of(0L, order.getCurrencyCode());
    Cart cart = order.getCartProtoForBill(zeroMoney, zeroMoney, zeroMoney);

    // Runs at once on the calling thread when rulesForOrder is called, not on subscription.
    List itemizationDetailsList =
        detailsLoader.load(cart, LEGACY_DATE_FORMAT);

    // Wraps the callback-based applyRules in a Single. cache() matters because this Single is
    // subscribed by appliedDiscountIds and twice more in the zip chain; without it the engine
    // would run once per subscriber.
    Single<PricingEngineResult> ruleWrapper = Single.<PricingEngineResult>create(
        subscriber -> pricingEngine.applyRules(clock.getTimeZone(), new CatalogWrapper(cogs),
            itemizationDetailsList, result -> subscriber.onSuccess(result.get()))).cache();

    // Gathers the discount ids in all item blocks and whole-purchase blocks; the set removes
    // duplicates. For example, blocks {A: [d1, d2], B: [d2]} plus whole block d3 give {d1, d2,
    // d3}.
    Single<Set<String>> appliedDiscountIds = ruleWrapper.map(result -> {
      Set<String> ids = new HashSet<>();
      for (List<ApplicationBlock> blocks : result.getBlocks().values()) {
        for (ApplicationBlock block : blocks) {
          ids.addAll(block.getDiscountIds());
        }
      }

      for (ApplicationWholeBlock block : result.getWholePurchaseApplications()) {
        ids.add(block.getDiscountId());
      }
      return ids;
    }).cache();

    // Keeps only coupons and cart-scope discounts already on the order whose catalog id the engine
    // applied and which are amount discounts. Percentage discounts with a matching id are left in
    // place.
    Single<Set<Discount>> alreadyAppliedDiscounts = appliedDiscountIds.map(ids -> {
      Set<Discount> discounts = new HashSet<>();
      for (Discount discount : order.getAddedCouponsAndCartScopeDiscounts().values()) {
        if (ids.contains(discount.getCatalogId()) && discount.isAmountDiscount()) {
          discounts.add(discount);
        }
      }

      return discounts;
    })
        .cache();

    Single<Map<String, CatalogDiscount>> catalogDiscounts =
        appliedDiscountIds.flatMap(ids -> {
          // No ids means no catalog query; an empty map is returned directly.
          if (ids.isEmpty()) {
            return Single.just(Collections.<String, CatalogDiscount>emptyMap());
          } else {
            return cogs.asSingle(catalog -> catalog.findObjectsByIds(CatalogDiscount.class, ids))
                // Deliver the catalog lookup on the main thread
                .observeOn(mainScheduler);
          }
        })
        .cache();

    // Starts from a builder holding the order, and each zip fills one field as its source emits.
    // Cached sources mean zipping ruleWrapper twice reuses the same engine result.
    return Single
        .just(new PricingEngineServiceResult.Builder()
            .setOrder(order))
        .zipWith(ruleWrapper, (builder, result) -> builder.setBlocks(result.getBlocks()))
        .zipWith(ruleWrapper, (builder, result) -> builder.setWholeBlocks(result.getWholePurchaseApplications()))
        .zipWith(alreadyAppliedDiscounts, PricingEngineServiceResult.Builder::setCartDiscountsToRemove)
        .zipWith(catalogDiscounts, PricingEngineServiceResult.Builder::setCatalogDiscounts)
        .map(PricingEngineServiceResult.Builder::build)
        .cache();
  }
}
