package com.squareup.tenderpayment;

import com.squareup.payment.CompletedPayment;
import com.squareup.protos.client.bills.CancelBillRequest;
import com.squareup.protos.client.bills.Cart;
import com.squareup.protos.common.Money;
import com.squareup.server.account.protos.OtherTenderType;

import io.reactivex.Observable;

import shadow.com.squareup.Card;

/**
 * Completes tenders of the current transaction.
 */
public interface TenderCompleter {
  /**
   * Emits when the buyer should be shown a change HUD.
   */
  Observable<CompletedPayment> onPrepareChangeHud();

  /**
   * Finishes a cash tender.
   */
  CompleteTenderResult payCashTender(Money cashTendered);

  /**
   * Finishes a card tender, optionally with a client tip amount.
   */
  CompleteTenderResult payCardTender(Card card, Money cardAmount);
  /**
   * Overload that also carries a client tip amount alongside the card amount.
   */
  CompleteTenderResult payCardTender(Card card, Money cardAmount,
      Money clientTipAmount);

  /**
   * Finishes a card on file tender.
   */
  CompleteTenderResult chargeCardOnFile(Cart.FeatureDetails.InstrumentDetails instrument);

  /**
   * Finishes an other tender, optionally with a client tip amount.
   */
  CompleteTenderResult payOtherTender(String employeeName,
      OtherTenderType otherTenderType, Money otherTenderAmount);
  /**
   * Overload that also carries a client tip amount alongside the other tender amount.
   */
  CompleteTenderResult payOtherTender(String employeeName,
      OtherTenderType otherTenderType,
      Money otherTenderAmount, Money clientTipAmount);

  /**
   * Finishes the current tender.
   *
   * @param authorize whether to authorize
   */
  CompleteTenderResult completeTenderAndAuthorize(boolean authorize);

  /**
   * Cancels the current payment flow.
   *
   * @param cancelBillType how to cancel the bill
   */
  CancelPaymentResult cancelPaymentFlow(CancelBillRequest.CancelBillType cancelBillType);

  /**
   * How the payment flow ended after a cancel.
   */
  enum CancelPaymentResult {
    /**
     * ENDED covers a cancel that was neither an invoice payment nor an API transaction.
     */
    ENDED_INVOICE_PAYMENT, ENDED_API_TRANSACTION, ENDED
  }

  /**
   * Action that should be performed after a tender completes.
   */
  enum CompleteTenderResult {
    /**
     * Caller takes no further step after this result.
     */
    DO_NOTHING,
    START_BUYER_FLOW,
    /**
     * Like START_BUYER_FLOW, but the tender should also be authorized.
     */
    START_BUYER_FLOW_AND_AUTHORIZE,
    START_SPLIT_TENDER,
    /**
     * Returned when an offline-mode limit stops the tender; the caller shows a warning dialog
     * instead of continuing.
     */
    SHOW_OFFLINE_MODE_TRANSACTION_LIMIT_REACHED_WARNING_DIALOG_SCREEN,
    SHOW_POS_APPLET,
    SHOW_THIRD_PARTY
  }
}
