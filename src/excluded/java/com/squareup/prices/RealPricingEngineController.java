/*
 * Keeps the transaction's cart priced by the pricing engine while its Mortar scope is active.
 * onEnterScope subscribes to the transaction's cart changes, and each change that touches items or
 * discounts and did not come from the pricing engine sends the current order to
 * PricingEngineService. The result is delivered on the main scheduler and written back into the
 * transaction. A generation counter, shared between the event handler and the async callback, lets
 * a result be discarded when a newer cart change has arrived since its request.
 */
package com.squareup.prices;

import com.squareup.checkout.Discounts;
import com.squareup.payment.Order;
import com.squareup.payment.OrderEntryEvents;
import com.squareup.payment.Transaction;
import com.squareup.settings.server.Features;
import com.squareup.thread.Main;
import com.squareup.util.MortarScopesRx1;

import javax.inject.Inject;

import rx.Scheduler;

import shadow.mortar.MortarScope;

public class RealPricingEngineController implements PricingEngineController {

  private final Scheduler scheduler;
  private final Transaction transaction;
  private final PricingEngineService pricingEngineService;
  private final Features features;

  /**
   * Counts cart-change events seen so far; a pending pricing result is applied only if this still
   * equals the value captured when its request was made.
   */
  private long generation = 0;

  @Inject
  public RealPricingEngineController(
      @Main Scheduler scheduler,
      Transaction transaction,
      PricingEngineService pricingEngineService,
      Features features) {

    this.scheduler = scheduler;
    this.transaction = transaction;
    this.pricingEngineService = pricingEngineService;
    this.features = features;
  }

  @Override
  public void onCartChanged(OrderEntryEvents.CartChanged cartChanged) {
    // Incremented before any early return, so even ignored events make older pending results
    // stale. For example, a request captures 3, then any further event moves this to 4 and the
    // result for 3 is dropped.
    generation++;

    // Avoid loop
    if (cartChanged.viaPricingEngine()) {
      return;
    }

    if (!cartChanged.itemsChanged
        && !cartChanged.discountsChanged) {
      return;
    }

    Order order = transaction.getOrder();
    // Empty orders and orders with an invoice are never sent to the pricing engine.
    if (order.isEmpty() || order.hasInvoice()) {
      return;
    }

    final long capturedGeneration = generation;

    pricingEngineService.rulesForOrder(order)
        .observeOn(scheduler)
        .subscribe(result -> {
          // The service emits null when the pricing engine feature is off, so null means there is
          // nothing to apply.
          if (result == null || generation != capturedGeneration) {
            return;
          }

          // Discounts to remove are taken off all items before the new blocks are applied.
          if (!result.getCartDiscountsToRemove().isEmpty()) {
            transaction.removeDiscountsFromAllItems(Discounts.toIds(result.getCartDiscountsToRemove()), OrderEntryEvents.ChangeSource.PRICING_RULE);
          }

          // Both feature flags are read when the result arrives, not when the request was made.
          transaction.applyPricingRuleBlocks(
              result.getCatalogDiscounts(),
              result.getBlocks(),
              result.getWholeBlocks(),
              features.isEnabled(Features.Feature.DISCOUNT_APPLY_MULTIPLE_COUPONS),
              features.isEnabled(Features.Feature.ENABLE_WHOLE_PURCHASE_DISCOUNTS));
    });
  }

  @Override
  public void onEnterScope(MortarScope scope) {
    // The subscription is ended automatically when the scope exits, which is why onExitScope has
    // nothing to do.
    MortarScopesRx1.unsubscribeOnExit(scope,
        transaction.cartChanges().subscribe(this::onCartChanged));
  }

  @Override
  public void onExitScope() {

  }
}
