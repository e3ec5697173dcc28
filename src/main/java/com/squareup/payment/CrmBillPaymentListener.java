/*
 * Sets up two subscriptions when its Mortar scope is entered and hands both to
 * MortarScopesRx1.unsubscribeOnExit with that scope. Added-tender events that carry a server id go
 * to the loyalty event publisher. For every bill payment created while the scope is alive, it
 * waits for add-tenders responses that succeeded and carry a coupon list while rewards can be
 * used. For a single-tender payment, the first coupon whose discount is not already on the order
 * becomes that payment's available coupon.
 */
package com.squareup.payment;

import com.squareup.checkout.Discount;
import com.squareup.loyalty.LoyaltyEventPublisher;
import com.squareup.protos.client.coupons.Coupon;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.util.MortarScopesRx1;
import com.squareup.util.RxTuples;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import shadow.mortar.MortarScope;
import shadow.mortar.Scoped;

/**
 * Listens for added tender events and add-tenders responses from {@link BillPayment}s that may
 * need some additional action.
 */
public class CrmBillPaymentListener implements Scoped {

  private final BillPaymentEvents billPaymentEvents;
  private final LoyaltyEventPublisher loyaltyEventPublisher;
  private final AccountStatusSettings settings;

  @Inject
  public CrmBillPaymentListener(BillPaymentEvents billPaymentEvents,
      LoyaltyEventPublisher loyaltyEventPublisher, AccountStatusSettings settings) {
    this.billPaymentEvents = billPaymentEvents;
    this.loyaltyEventPublisher = loyaltyEventPublisher;
    this.settings = settings;
  }

  @Override public void onEnterScope(MortarScope scope) {
    // Tender events without a server id are dropped here, so the loyalty publisher only ever sees
    // tenders the server has acknowledged.
    MortarScopesRx1.unsubscribeOnExit(scope,
        billPaymentEvents.onAddedTenderEvent()
            .filter(AddedTenderEvent::hasServerId)
            .subscribe(loyaltyEventPublisher::maybeTriggerLoyaltyEvent));

    // flatMap merges the response streams of all created payments, so responses from an earlier
    // payment still arrive after later payments exist; pairing each response with its billPayment
    // keeps the payment that produced it available to the subscriber.
    MortarScopesRx1.unsubscribeOnExit(scope,
        billPaymentEvents.onBillPaymentCreated()
            .flatMap(billPayment -> billPayment.onAddTendersResponse()
                .filter(addTendersResponse -> addTendersResponse.status.success
                    && addTendersResponse.coupon != null && settings.canUseRewards())
                .map(RxTuples.pairWithSecond(billPayment)))
            .subscribe(RxTuples.expandPair((addTendersResponse, billPayment) -> {
              // Payments with more than one tender never get an available coupon, even when the
              // response offered coupons.
              if (billPayment.isSingleTender()) {
                Coupon coupon = getFirstUniqueCoupon(billPayment, addTendersResponse.coupon);
                if (coupon != null) {
                  billPayment.setAvailableCoupon(coupon);
                }
              }
            })));
  }

  @Override public void onExitScope() {
  }

  /**
   * Collects the ids of the coupons and discounts added to the order and returns the first coupon
   * returned by the server whose discount is not among them, or null if there is none.
   */
  private static Coupon getFirstUniqueCoupon(BillPayment billPayment, List<Coupon> serverCoupons) {
    // Example: the order holds discounts d1 and d2 and the server returns coupons whose discounts
    // are d2 then d3; d2 is skipped and the d3 coupon is returned. An empty server list returns
    // null.
    Set<String> discountIds = new HashSet<>();
    for (Discount discount
        : billPayment.getOrder().getAddedCouponsAndCartScopeDiscounts().values()) {
      discountIds.add(discount.id);
    }
    for (Coupon coupon : serverCoupons) {
      // Coupons are matched to order discounts by discount id only, so any coupon for an already
      // applied discount counts as a duplicate.
      if (!discountIds.contains(coupon.discount.id)) {
        return coupon;
      }
    }
    return null;
  }
}
