package com.squareup.ui.buyer;

import com.squareup.cardreader.CardReaderId;
import com.squareup.checkoutflow.selecttender.tenderoption.EmoneyBrand;
import com.squareup.container.ContainerTreeKey;
import com.squareup.payment.BillPayment;
import com.squareup.protos.common.Money;
import com.squareup.securetouch.SecureTouchPinRequestData;

import shadow.mortar.Scoped;

/**
 * Allows other code to kick off a buyer flow.
 */
public interface BuyerFlowStarter extends Scoped {
  /** Starts the buyer flow. */
  void startBuyerFlow();

  /**
   * Starts the buyer flow and rebuilds the seller flow behind it; the flag says whether the
   * cardholder canceled PIN entry.
   */
  void startBuyerFlowRecreatingSellerFlow(boolean cardholderPinCanceled);
  /**
   * Starts the buyer flow for the given contactless PIN request.
   */
  void startBuyerFlow(ContactlessPinRequest pinRequest);

  /** Starts a buyer flow for emoney {@link EmoneyBrand}. */
  void startEmoneyBuyerFlow(BillPayment billPayment, Money paymentAmount, EmoneyBrand emoneyBrand);

  /**
   * Starts the buyer flow to collect a PIN on the hardware reader identified by cardReaderId.
   */
  void startBuyerFlowForHardwarePinRequest(CardReaderId cardReaderId, SecureTouchPinRequestData pinRequestData);

  /** Goes to the EMV authorizing screen using the given CardReaderId. */
  void goToEmvAuthorizingScreen(CardReaderId cardReaderId);

  /** Goes to the preparing payment screen using the given CardReaderId. */
  void goToPreparingPaymentScreen(CardReaderId cardReaderId);

  /**
   * Returns true if the buyer flow has started, but not yet finished loading. This is necessary to
   * handle races where we know that the buyer flow is in the process of loading, but is not yet in
   * the view stack.
   */
  boolean isInTransitionToBuyerFlow();

  /** Returns true if {@link BuyerScope} is on the *view* stack. */
  boolean isShowing();

  /**
   * Returns true if {@code containerTreeKey} is a child of {@link BuyerScope}.
   */
  boolean isInBuyerScope(ContainerTreeKey containerTreeKey);
}
