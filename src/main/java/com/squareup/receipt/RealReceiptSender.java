/*
 * Delivers receipts by print, email or SMS. Printing goes through ReceiptValidator, which waits
 * for a receipt number or gives up waiting. The receipt and its printing tender then go to
 * OrderPrintingDispatcher for the stations enabled for the RECEIPTS role. Callback variants print
 * later on their own. Observable variants emit true once printing has started, and false on error
 * or when auto printing is not allowed. Email and SMS sends validate the target, record analytics
 * and mark the PaymentReceipt.
 */
package com.squareup.receipt;

import com.squareup.papersignature.PaperSignatureSettings;
import com.squareup.payment.PaymentReceipt;
import com.squareup.payment.tender.BaseTender;
import com.squareup.print.OrderPrintingDispatcher;
import com.squareup.print.PrinterStation;
import com.squareup.print.PrinterStations;
import com.squareup.print.payload.PaymentReceiptPayloadFactory;
import com.squareup.print.payload.ReceiptPayload;
import com.squareup.text.Emails;
import com.squareup.text.PhoneNumberHelper;

import java.util.Collection;

import javax.inject.Inject;

import rx.Observable;

public class RealReceiptSender implements ReceiptSender {
  private final OrderPrintingDispatcher orderPrintingDispatcher;
  private final ReceiptAnalytics analytics;
  private final PaperSignatureSettings paperSignatureSettings;
  private final PhoneNumberHelper phoneNumbers;
  private final ReceiptValidator receiptValidator;
  private final PrinterStations printerStations;

  @Inject public RealReceiptSender(OrderPrintingDispatcher orderPrintingDispatcher,
      ReceiptAnalytics analytics, PaperSignatureSettings paperSignatureSettings,
      PhoneNumberHelper phoneNumbers, ReceiptValidator receiptValidator,
      PrinterStations printerStations) {
    this.orderPrintingDispatcher = orderPrintingDispatcher;
    this.analytics = analytics;
    this.paperSignatureSettings = paperSignatureSettings;
    this.phoneNumbers = phoneNumbers;
    this.receiptValidator = receiptValidator;
    this.printerStations = printerStations;
  }

  @Override public void autoPrintValidatedReceipt(PaymentReceipt paymentReceipt) {
    // When auto printing is not allowed, nothing is scheduled, so no callback runs and nothing
    // prints.
    if (!paymentReceipt.canAutoPrintReceipt()) return;

    receiptValidator.waitForReceiptNumber(paymentReceipt, ReceiptPayload.RenderType.RECEIPT,
        (receipt, tender, renderType) -> {
          // Stations are looked up inside the callback, so a receipt held back by the wait prints
          // to whatever stations are enabled when it finally runs.
          Collection<PrinterStation> autoPrintReceiptStations =
              printerStations.getEnabledStationsFor(PrinterStation.Role.RECEIPTS);
          autoPrintReceipt(receipt, tender, autoPrintReceiptStations);
        });
  }

  @Override public Observable<Boolean> onMaybeAutoPrintReceipt(PaymentReceipt paymentReceipt) {
    if (!paymentReceipt.canAutoPrintReceipt()) {
      return Observable.just(false);
    }

    // The validator emits on the main scheduler, so the print is dispatched there. The tender is
    // derived from the emitted receipt because this form supplies none. Any error, including one
    // thrown while dispatching, becomes false instead of ending the subscriber with an error.
    return receiptValidator.waitForReceiptNumber(paymentReceipt)
        .map(receipt -> {
          Collection<PrinterStation> autoPrintReceiptStations =
              printerStations.getEnabledStationsFor(PrinterStation.Role.RECEIPTS);
          autoPrintReceipt(receipt, PaymentReceiptPayloadFactory.getTenderForPrinting(receipt),
              autoPrintReceiptStations);
          return true;
        }).onErrorReturn(e -> false);
  }

  @Override
  public void autoPrintReceipt(PaymentReceipt receipt, BaseTender tender,
      Collection<PrinterStation> stations) {
    boolean isSignOnPrintedReceiptEnabled = paperSignatureSettings.isSignOnPrintedReceiptEnabled();
    boolean isPrintAdditionalAuthSlipEnabled =
        paperSignatureSettings.isPrintAdditionalAuthSlipEnabled();
    boolean tenderRequiresPrintedReceipt =
        PrintedReceiptSettings.INSTANCE.tenderRequiresPrintedReceipt(tender);

    // Auth slips print only when sign-on-printed-receipt is on and the tender requires a printed
    // receipt; the itemized receipt prints in every case.
    if (isSignOnPrintedReceiptEnabled && tenderRequiresPrintedReceipt) {
      // The first slip passes the additional-slip setting as its third argument and false as its
      // fourth. When that setting is on, a second slip follows with both true. Example: with both
      // settings on and a qualifying tender, two auth slips print, then the itemized receipt.
      orderPrintingDispatcher.printAuthSlip(receipt, tender, isPrintAdditionalAuthSlipEnabled,
          false, stations);
      if (isPrintAdditionalAuthSlipEnabled) {
        orderPrintingDispatcher.printAuthSlip(receipt, tender, true, true, stations);
      }
    }

    orderPrintingDispatcher.autoPrintItemizedReceipt(receipt, tender, stations);
  }

  @Override public void printValidatedReceipt(PaymentReceipt paymentReceipt,
      ReceiptPayload.RenderType renderType) {
    // There is no canAutoPrintReceipt check on this path, and the caller's render type is passed
    // through the validator to printItemizedReceipt.
    receiptValidator.waitForReceiptNumber(paymentReceipt, renderType, (receipt, tender, type) -> {
      Collection<PrinterStation> manualPrintReceiptStations =
          printerStations.getEnabledStationsFor(PrinterStation.Role.RECEIPTS);
      orderPrintingDispatcher.printItemizedReceipt(receipt, tender, type, manualPrintReceiptStations);
    });
  }

  @Override public Observable<Boolean> onMaybePrintReceipt(PaymentReceipt paymentReceipt,
      ReceiptPayload.RenderType renderType) {
    // Stations are resolved when this method is called, before any waiting, unlike
    // printValidatedReceipt, which resolves them when its callback runs.
    return onMaybePrintReceipt(paymentReceipt, renderType,
        printerStations.getEnabledStationsFor(PrinterStation.Role.RECEIPTS));
  }

  @Override public Observable<Boolean> onMaybePrintReceipt(PaymentReceipt paymentReceipt,
      ReceiptPayload.RenderType renderType, Collection<PrinterStation> stations) {
    return receiptValidator.waitForReceiptNumber(paymentReceipt)
        .map(receipt -> {
          orderPrintingDispatcher.printItemizedReceipt(receipt,
              PaymentReceiptPayloadFactory.getTenderForPrinting(receipt), renderType, stations);
          return true;
        })
        .onErrorReturn(e -> false);
  }

  @Override public boolean trySendEmailReceipt(PaymentReceipt paymentReceipt, String email) {
    boolean success = false;

    // An invalid address returns false and leaves the receipt unchanged with nothing logged; a
    // valid one is logged, then stored on the receipt.
    if (Emails.isValid(email)) {
      analytics.logEmail(false, false);
      paymentReceipt.email(email);
      success = true;
    }

    return success;
  }

  @Override public void sendEmailReceiptToDefault(PaymentReceipt paymentReceipt) {
    // The second logging flag is true only on the default-destination paths, and the first flag is
    // false in every logging call in this class.
    analytics.logEmail(false, true);
    paymentReceipt.emailDefault();
  }

  @Override public boolean trySendSmsReceipt(PaymentReceipt paymentReceipt, String smsNumber) {
    boolean success = false;

    // A null number is rejected before PhoneNumberHelper is consulted, so the method returns false
    // with no analytics.
    if (isValidSmsNumber(smsNumber)) {
      analytics.logSms(false, false);
      paymentReceipt.sms(smsNumber);
      success = true;
    }

    return success;
  }

  @Override public void sendSmsReceiptToDefault(PaymentReceipt paymentReceipt) {
    analytics.logSms(false, true);
    paymentReceipt.smsDefault();
  }

  @Override public void receiptDeclined(PaymentReceipt paymentReceipt) {
    paymentReceipt.decline();
    analytics.logNone();
  }

  @Override public boolean isItemizedReceiptsEnabled() {
    // Returns true when at least one station is enabled for RECEIPTS; an empty collection means
    // itemized receipts are off.
    return !printerStations.getEnabledStationsFor(PrinterStation.Role.RECEIPTS).isEmpty();
  }

  private boolean isValidSmsNumber(String smsNumber) {
    return smsNumber != null && phoneNumbers.isValid(smsNumber);
  }
}
