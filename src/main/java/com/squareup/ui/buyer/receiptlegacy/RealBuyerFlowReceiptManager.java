/*
 * Decides whether the buyer receipt screen is skipped and prints receipts and order tickets for
 * the current transaction. It also builds the inputs that start the separated printouts flow. One
 * check, whether separated printouts will launch with a paper receipt, runs through most methods.
 * When it is true, the skip checks return false and receipt printing is limited to external
 * receipt stations. Both print methods return observables that wait for a receipt number and do
 * nothing until subscribed.
 */
package com.squareup.ui.buyer.receiptlegacy;

import com.squareup.checkoutflow.receipt.ReceiptResult;
import com.squareup.papersignature.PaperSignatureSettings;
import com.squareup.payment.PaymentReceipt;
import com.squareup.payment.Transaction;
import com.squareup.payment.tender.BaseTender;
import com.squareup.print.OrderPrintingDispatcher;
import com.squareup.print.PrinterStation;
import com.squareup.print.PrinterStations;
import com.squareup.print.payload.PaymentReceiptPayloadFactory;
import com.squareup.print.payload.ReceiptPayload;
import com.squareup.receipt.ReceiptSender;
import com.squareup.receipt.ReceiptValidator;
import com.squareup.separatedprintouts.api.HasSeparatedPrintouts;
import com.squareup.separatedprintouts.api.SeparatedPrintoutsInput;
import com.squareup.settings.server.Features;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

public class RealBuyerFlowReceiptManager implements BuyerFlowReceiptManager {
  /**
   * Read once in the constructor, so a feature flag change later does not affect this instance.
   * Only printOrderStubAndTicket uses it; the other methods ask hasSeparatedPrintouts each time.
   */
  private final boolean separatedPrintoutsEnabled;
  private final Transaction transaction;
  private final PaperSignatureSettings paperSignatureSettings;
  private final OrderPrintingDispatcher printingDispatcher;
  private final ReceiptSender receiptSender;
  private final ReceiptValidator receiptValidator;
  private final PrinterStations printerStations;
  private final HasSeparatedPrintouts hasSeparatedPrintouts;

  @Inject
  public RealBuyerFlowReceiptManager(
      Features features,
      Transaction transaction,
      PaperSignatureSettings paperSignatureSettings,
      OrderPrintingDispatcher printingDispatcher,
      ReceiptSender receiptSender,
      ReceiptValidator receiptValidator,
      PrinterStations printerStations,
      HasSeparatedPrintouts hasSeparatedPrintouts) {
    this.separatedPrintoutsEnabled = features.isEnabled(Features.Feature.SEPARATED_PRINTOUTS);
    this.transaction = transaction;
    this.paperSignatureSettings = paperSignatureSettings;
    this.printingDispatcher = printingDispatcher;
    this.receiptSender = receiptSender;
    this.receiptValidator = receiptValidator;
    this.printerStations = printerStations;
    this.hasSeparatedPrintouts = hasSeparatedPrintouts;
  }

  @Override
  public boolean shouldSkipReceiptScreen(boolean splitTender) {
    // The early return means the paper-signature and skip-receipt settings are not consulted at
    // all in this case.
    if (willSeparatedPrintoutsLaunchWithPaperReceipt()) {
      // We'll ask the customer for their receipt choice in the Separated Printouts flow.
      return false;
    }

    // For example, with no receipt to sign and shouldSkipReceipt true, the result is true for a
    // single tender but false when splitTender is true. A receipt to sign forces true either way.
    return paperSignatureSettings.shouldPrintReceiptToSign() //
        || (!splitTender && transaction.shouldSkipReceipt());
  }

  @Override
  public boolean shouldReceiptScreenSkipSelection() {
    if (willSeparatedPrintoutsLaunchWithPaperReceipt()) {
      // We'll ask the customer for their receipt choice in the Separated Printouts flow.
      return false;
    }

    // Unlike shouldSkipReceiptScreen, this ignores split tender and paper signature settings and
    // depends only on the transaction.
    return transaction.shouldSkipReceipt();
  }

  @Override
  public Observable<Boolean> maybePrintReceipt(PaymentReceipt paymentReceipt,
      ReceiptPayload.RenderType type) {
    // The RxJava 1 observable is converted to RxJava 2. Printing happens inside map as a side
    // effect, once per emitted validated receipt, and each emission maps to true. Errors from the
    // validator propagate unchanged.
    return RxJavaInterop.toV2Observable(receiptValidator.waitForReceiptNumber(paymentReceipt))
        .map(validatedReceipt -> {
          List<PrinterStation> stations;
          // When separated printouts will print a paper receipt, only external receipt stations
          // are used.
          if (willSeparatedPrintoutsLaunchWithPaperReceipt()) {
            stations = printerStations.getEnabledExternalStationsFor(PrinterStation.Role.RECEIPTS);
          } else {
            stations = printerStations.getEnabledStationsFor(PrinterStation.Role.RECEIPTS);
          }
          BaseTender tender = PaymentReceiptPayloadFactory.getTenderForPrinting(validatedReceipt);
          printingDispatcher.printItemizedReceipt(validatedReceipt, tender, type, stations);
          return true;
        });
  }

  @Override
  public Observable<Boolean> maybeAutoPrintReceipt(PaymentReceipt overridePaymentReceipt) {
    // Returns false immediately, without waiting for a receipt number, when the receipt does not
    // allow auto-printing.
    if (!overridePaymentReceipt.canAutoPrintReceipt()) {
      return Observable.just(false);
    }
    return RxJavaInterop.toV2Observable(receiptValidator.waitForReceiptNumber(
        overridePaymentReceipt)).map((r) -> {
      BaseTender tender = PaymentReceiptPayloadFactory.getTenderForPrinting(r);
      List<PrinterStation> stations;
      if (willSeparatedPrintoutsLaunchWithPaperReceipt()) {
        stations = printerStations.getEnabledExternalStationsFor(PrinterStation.Role.RECEIPTS);
      } else {
        stations = printerStations.getEnabledStationsFor(PrinterStation.Role.RECEIPTS);
      }
      // Unlike maybePrintReceipt, this goes through receiptSender rather than printingDispatcher
      // and takes no render type. The station choice follows the same rule.
      receiptSender.autoPrintReceipt(r, tender, stations);
      return true;
    });
  }

  @Override
  public void printOrderStubAndTicket() {
    // This branch follows the feature flag captured at construction, not hasSeparatedPrintouts.
    // When the flag is on, only the external-only stub and ticket method is called.
    if (separatedPrintoutsEnabled) {
      printingDispatcher.printStubAndTicketExternalOnly(
          transaction.getOrder(),
          transaction.getDisplayNameOrDefault());
    } else {
      printingDispatcher.printStubAndTicket(
          transaction.getOrder(),
          transaction.getDisplayNameOrDefault());
    }
  }

  @Override
  public boolean willSeparatedPrintoutsLaunchWithPaperReceipt() {
    return hasSeparatedPrintouts.hasPrintoutsWithPaperReceipt();
  }

  @Override
  public boolean willSeparatedPrintoutsLaunchWithNoPaperReceipt() {
    return hasSeparatedPrintouts.hasPrintoutsWithNoPaperReceipt();
  }

  @Override public boolean willSeparatedPrintoutsLaunchForReceiptSelection(
      ReceiptResult.ReceiptSelectionType receiptSelectionType) {
    // Any value other than PAPER, including null, falls through to the no-paper check.
    if (receiptSelectionType == ReceiptResult.ReceiptSelectionType.PAPER) {
      return willSeparatedPrintoutsLaunchWithPaperReceipt();
    } else {
      return willSeparatedPrintoutsLaunchWithNoPaperReceipt();
    }
  }

  @Override public SeparatedPrintoutsInput getSeparatedPrintoutsStartArgsForReceiptSelection(
      ReceiptResult.ReceiptSelectionType receiptSelectionType, String approvedBy) {
    // The display name comes from the receipt of the last payment, not from the order that
    // printOrderStubAndTicket reads. Both input kinds carry the same name and approvedBy value.
    String orderDisplayName = transaction.requireReceiptForLastPayment().getOrderDisplayName();
    if (receiptSelectionType == ReceiptResult.ReceiptSelectionType.PAPER) {
      return SeparatedPrintoutsInput.withPaperReceipt(orderDisplayName, approvedBy);
    } else {
      return SeparatedPrintoutsInput.noPaperReceipt(orderDisplayName, approvedBy);
    }
  }
}
