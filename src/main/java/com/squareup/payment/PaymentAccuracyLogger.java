/*
 * Turns payment and tender activity into payment-accuracy analytics events. Each public method
 * picks an event name and an accuracy name, then builds an event in one of two ways: from a
 * payment, which for a bill payment means its most recently added tender, or from an explicit bill
 * payment and tender pair. The tender's runtime type selects the event class. Every event passes
 * through one null-checking sink, so a payment kind that yields no event (an invoice payment) is
 * skipped silently, while an unrecognised payment or tender type throws
 * UnsupportedOperationException.
 */
package com.squareup.payment;

import com.squareup.analytics.Analytics;
import com.squareup.analytics.RegisterPaymentAccuracyName;
import com.squareup.eventstream.v1.EventStream.Name;
import com.squareup.giftcard.GiftCards;
import com.squareup.log.accuracy.CardTenderEvent;
import com.squareup.log.accuracy.CashTenderEvent;
import com.squareup.log.accuracy.EmoneyTenderEvent;
import com.squareup.log.accuracy.GiftCardTenderEvent;
import com.squareup.log.accuracy.InstrumentTenderEvent;
import com.squareup.log.accuracy.OtherTenderEvent;
import com.squareup.log.accuracy.PaymentAccuracyEvent;
import com.squareup.log.accuracy.ZeroTenderEvent;
import com.squareup.payment.tender.BaseCardTender;
import com.squareup.payment.tender.BaseTender;
import com.squareup.payment.tender.CashTender;
import com.squareup.payment.tender.EmoneyTender;
import com.squareup.payment.tender.InstrumentTender;
import com.squareup.payment.tender.OtherTender;
import com.squareup.payment.tender.SmartCardTender;
import com.squareup.payment.tender.ZeroTender;
import com.squareup.protos.client.IdPair;
import com.squareup.protos.client.bills.CancelBillRequest.CancelBillType;
import com.squareup.protos.common.Money;

import javax.inject.Inject;

import static com.squareup.analytics.RegisterPaymentAccuracyName.CANCEL_TENDER;
import static com.squareup.analytics.RegisterPaymentAccuracyName.OFFLINE_CHECKMARK_VIEW_FOR_AUTHORIZED;
import static com.squareup.analytics.RegisterPaymentAccuracyName.ONLINE_CHECKMARK_VIEW_FOR_AUTH;
import static com.squareup.analytics.RegisterPaymentAccuracyName.RECEIPT_SCREEN;
import static com.squareup.analytics.RegisterPaymentAccuracyName.STORED_TRANSACTION;
import static com.squareup.eventstream.v1.EventStream.Name.ACTION;
import static com.squareup.eventstream.v1.EventStream.Name.VIEW;

/** Logs all payment-accuracy events */
public class PaymentAccuracyLogger {

  /**
   * Consulted only for card tenders that are not smart-card tenders, to choose between a gift-card
   * event and a plain card event.
   */
  private final GiftCards giftCards;
  private final Analytics analytics;

  @Inject public PaymentAccuracyLogger(GiftCards giftCards, Analytics analytics) {
    this.giftCards = giftCards;
    this.analytics = analytics;
  }

  /** Logs a stored-transaction accuracy event for each of {@code payment}'s tenders */
  public void logStoredTransaction(BillPayment payment) {
    // Unlike the checkmark and receipt methods, which report only the last added tender, this
    // emits one event per tender returned by getTendersForLogging; an empty list logs nothing.
    for (BaseTender tender : payment.getTendersForLogging()) {
      logAccuracyEvent(accuracyEventForBillPaymentAndTender(ACTION,
          STORED_TRANSACTION, payment, tender));
    }
  }

  /** Logs an action event for an offline checkmark screen impression */
  public void logOfflineCheckmarkForAuthorization(Payment payment) {
    logAccuracyEvent(ACTION, OFFLINE_CHECKMARK_VIEW_FOR_AUTHORIZED, payment);
  }

  /** Logs an action event for an online checkmark screen impression */
  public void logOnlineCheckmarkForAuthorization(Payment payment) {
    logAccuracyEvent(ACTION, ONLINE_CHECKMARK_VIEW_FOR_AUTH, payment);
  }

  /** Logs a view event for a receipt screen impression */
  public void logReceiptAccuracyEvent(Payment payment) {
    logAccuracyEvent(VIEW, RECEIPT_SCREEN, payment);
  }

  public void logCancelTenderAccuracyEvent(BillPayment payment, BaseTender tender) {
    // The tender is passed in rather than taken as the last added one, so a cancelled tender other
    // than the newest is reported correctly.
    logAccuracyEvent(accuracyEventForBillPaymentAndTender(ACTION, CANCEL_TENDER, payment, tender));
  }

  /** Logs an action event when the bill is cancelled */
  public void logCancelBillAccuracyEvent(Payment payment) {
    // Built directly from the payment, bypassing the payment-type dispatch, so this event is
    // logged for any Payment subclass, invoice payments included, and never throws for an unknown
    // payment type.
    PaymentAccuracyEvent paymentAccuracyEvent = new PaymentAccuracyEvent(
        Name.ACTION, RegisterPaymentAccuracyName.CANCEL_BILL, payment);
    logAccuracyEvent(paymentAccuracyEvent);
  }

  public void logVoidLastAuth(CancelBillType reason, String logReason, IdPair billId,
      Money amountToBeVoided, String voidableType) {
    // Needs no payment object: the event is keyed by billId alone and carries the void details in
    // its own fields.
    logAccuracyEvent(new VoidLastAuthEvent(reason, logReason, billId, amountToBeVoided,
        voidableType));
  }

  private void logAccuracyEvent(Name name, RegisterPaymentAccuracyName accuracyName,
      Payment payment) {
    logAccuracyEvent(accuracyEventForPayment(name, accuracyName, payment));
  }

  private void logAccuracyEvent(PaymentAccuracyEvent paymentAccuracyEvent) {
    // A null event means accuracyEventForPayment chose not to log this payment kind.
    if (paymentAccuracyEvent != null) {
      analytics.logEvent(paymentAccuracyEvent);
    }
  }

  /**
   * Dispatches on payment type. A BillPayment maps to an event for its last added tender, an
   * InvoicePayment maps to null and so logs nothing, and any other subclass throws. A new Payment
   * subclass therefore needs a branch here before the checkmark or receipt methods can be called
   * with it.
   */
  private PaymentAccuracyEvent accuracyEventForPayment(Name eventName,
      RegisterPaymentAccuracyName accuracyName, Payment payment) {
    if (payment instanceof BillPayment) {
      return accuracyEventForBillPayment((BillPayment) payment, eventName, accuracyName);
    }

    // Invoice payments aren't logged
    if (payment instanceof InvoicePayment) {
      return null;
    }

    throw new UnsupportedOperationException("Unsupported new payment type: "
        + payment.getClass().getName());
  }

  private PaymentAccuracyEvent accuracyEventForBillPayment(BillPayment billPayment,
      Name eventName, RegisterPaymentAccuracyName accuracyName) {
    // Reports only the newest tender; earlier tenders of a split payment are not reported by this
    // path.
    BaseTender tender = billPayment.requireLastAddedTender();
    return accuracyEventForBillPaymentAndTender(eventName, accuracyName, billPayment, tender);
  }

  private PaymentAccuracyEvent accuracyEventForBillPaymentAndTender(Name eventName,
      RegisterPaymentAccuracyName accuracyName, BillPayment payment, BaseTender tender) {
    // Checks run top to bottom and the first matching type wins, so a tender that is an instance
    // of more than one of these types gets the event of the earliest branch; reordering the checks
    // can change which event class is logged.
    if (tender instanceof EmoneyTender) {
      return new EmoneyTenderEvent(eventName, accuracyName, tender, payment);
    }

    if (tender instanceof BaseCardTender) {
      return accuracyForCardTender(payment, eventName, accuracyName, (BaseCardTender) tender);
    }

    if (tender instanceof CashTender) {
      return new CashTenderEvent(eventName, accuracyName, (CashTender) tender, payment);
    }

    if (tender instanceof OtherTender) {
      return new OtherTenderEvent(eventName, accuracyName, (OtherTender) tender, payment);
    }

    if (tender instanceof ZeroTender) {
      return new ZeroTenderEvent(eventName, accuracyName, (ZeroTender) tender, payment);
    }

    if (tender instanceof InstrumentTender) {
      return new InstrumentTenderEvent(eventName, accuracyName, tender, payment);
    }

    // Reached for a tender type with no branch above; the exception propagates out of whichever
    // public logging method triggered it.
    throw new UnsupportedOperationException("Unsupported new tender type: "
        + tender.getClass().getName());
  }

  private PaymentAccuracyEvent accuracyForCardTender(BillPayment payment, Name eventName,
      RegisterPaymentAccuracyName accuracyName, BaseCardTender tender) {
    // Smart-card tenders are logged as plain card events before the gift-card test runs, so they
    // are never classified as gift cards.
    if (tender instanceof SmartCardTender) {
      return new CardTenderEvent(eventName, accuracyName, tender, payment);
    }

    // If this is possibly a gift card, we log as a gift card.
    if (giftCards.isPossiblyGiftCard(tender.getCard())) {
      return new GiftCardTenderEvent(eventName, accuracyName, tender, payment);
    }

    // Otherwise, just log as a regular card
    return new CardTenderEvent(eventName, accuracyName, tender, payment);
  }

  /**
   * Event for voiding the last authorization. The extra public fields carry the cancellation type,
   * the free-text reason, the amount and the voidable type, alongside the bill id given to the
   * superclass.
   */
  private static class VoidLastAuthEvent extends PaymentAccuracyEvent {
    public final CancelBillType reason;
    public final String logReason;
    public final Money amountToReport;
    public final String voidableType;

    private VoidLastAuthEvent(CancelBillType reason, String logReason, IdPair billId,
        Money amountToReport, String voidableType) {
      super(ACTION, RegisterPaymentAccuracyName.VOID_LAST_AUTH, billId);
      this.reason = reason;
      this.logReason = logReason;
      this.amountToReport = amountToReport;
      this.voidableType = voidableType;
    }
  }
}
