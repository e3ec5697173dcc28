package com.squareup.payment;

import com.squareup.analytics.Analytics;
import com.squareup.log.cart.TaxRuleAppliedInTransactionEvent;
import com.squareup.log.fastcheckout.CheckoutInformationEvent;
import com.squareup.money.MoneyMath;
import com.squareup.payment.crm.HoldsCustomer;
import com.squareup.protos.client.IdPair;
import com.squareup.protos.client.coupons.Coupon;
import com.squareup.protos.common.Money;
import com.squareup.util.Percentage;
import com.squareup.util.Preconditions;
import com.squareup.util.Res;

import java.security.InvalidKeyException;

/**
 * This class serves as a base for all the payment classes we support.
 */
public abstract class Payment implements HoldsCustomer {

  protected static final String note = "";
  protected final Analytics analytics;

  protected Money tip;

  private OrderSnapshot order;
  private Coupon availableCoupon;

  public Payment(Order order, Analytics analytics) {
    // The order is snapshotted once here, so later changes to the caller's Order are not seen; a
    // null order fails fast.
    this.order = Preconditions.nonNull(order, "order").snapshot();
    this.tip = null;
    this.analytics = analytics;
  }

  /**
   * @return an {@link OrderSnapshot} which is <em>logically</em> immutable.
   */
  public OrderSnapshot getOrder() {
    return order;
  }

  /**
   * The percentage is accepted but not stored; only the tip amount affects getTotal.
   */
  public void setTip(Money tip, Percentage tipPercentage) {
    this.tip = tip;
  }

  public Money getTip() {
    return tip;
  }

  public Order applyCoupon(Coupon coupon, boolean allowSplitTenders) {
    // Replaces the held snapshot rather than mutating it, so previously returned snapshots keep
    // their old coupon state.
    order = order.newSnapshotWithCoupon(coupon, allowSplitTenders);
    return order;
  }

  public void setAvailableCoupon(Coupon coupon) {
    this.availableCoupon = coupon;
  }

  public Coupon getAvailableCoupon() {
    return this.availableCoupon;
  }

  public Money getTenderAmount() {
    return getOrder().getAmountDue();
  }

  public Money getTotal() {
    // Null-safe sum, so a payment with no tip set totals just the amount due.
    return MoneyMath.sumNullSafe(getTenderAmount(), getTip());
  }

  public abstract boolean isLocalPayment();

  /**
   * Callers must override and capture first; reaching here uncaptured is treated as a programming
   * error. Returns true on every path that doesn't throw.
   */
  public boolean capture(boolean authorizationRequired) throws InvalidKeyException {
    // Subclasses are expected to have completed their capture before calling this.
    if (!isCaptured()) {
      throw new AssertionError("Default capture check failed");
    }

    // The tax-rule event is optional; a null event means nothing is logged.
    TaxRuleAppliedInTransactionEvent event = getOrder().createTaxRuleAppliedInTransactionEvent();
    if (event != null) {
      analytics.logEvent(event);
    }

    return true;
  }

  public boolean isComplete() {
    return isCaptured();
  }

  public boolean isStoreAndForward () {
    return false;
  }

  public abstract boolean isCaptured();

  public abstract boolean shouldSkipReceipt();

  public boolean shouldAutoSendReceipt() {
    return false;
  }

  public abstract String getReceiptTenderName(Res res);

  public abstract void enqueueAttachContactTask();

  abstract PaymentReceipt endCurrentTenderAndCreateReceipt();

  /**
   * The unique client id of this payment's order.
   */
  public String getUniqueClientId() {
    return getOrder().getSensitiveValues().uniqueClientId;
  }

  public String getReceiptNumber() {
    return null;
  }

  public String getTicketId() {
    return order.getTicketId();
  }

  /**
   * @return a new {@code IdPair} using the {@link #getUniqueClientId}
   */
  public IdPair getBillId() {
    // Only the client id is filled in; the server id of the pair stays unset.
    return new IdPair.Builder()
        .client_id(getUniqueClientId())
        .build();
  }

  public String getAuthorizationId() {
    return null;
  }

  public abstract CheckoutInformationEvent.TenderType getTenderTypeForLogging();

  /** By default, a payment won't prevent Offline Mode from being exited */
  public boolean blockOfflineModeExit() {
    return false;
  }

  /** By default, a payment won't prevent Offline Mode from being enabled */
  public boolean blockOfflineModeEntry() {
    return false;
  }
}
