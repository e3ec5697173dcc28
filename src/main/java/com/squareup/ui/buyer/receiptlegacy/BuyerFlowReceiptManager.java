package com.squareup.ui.buyer.receiptlegacy;

import com.squareup.checkoutflow.receipt.ReceiptResult;
import com.squareup.payment.PaymentReceipt;
import com.squareup.print.payload.ReceiptPayload;
import com.squareup.separatedprintouts.api.SeparatedPrintoutsInput;

import io.reactivex.Observable;

/**
 * What the buyer flow asks about receipts: whether the receipt screen is shown or skips its
 * choice, printing the receipt, the order stub and ticket, and whether Separated Printouts takes
 * over the receipt choice.
 */
public interface BuyerFlowReceiptManager {
  boolean shouldSkipReceiptScreen(boolean splitTender);

  boolean shouldReceiptScreenSkipSelection();

  /** Prints the receipt once it has its number; emits true when printed. */
  Observable<Boolean> maybePrintReceipt(PaymentReceipt paymentReceipt,
      ReceiptPayload.RenderType type);

  /** Emits false at once when the receipt can't be auto-printed, else true once printed. */
  Observable<Boolean> maybeAutoPrintReceipt(PaymentReceipt overridePaymentReceipt);

  void printOrderStubAndTicket();

  boolean willSeparatedPrintoutsLaunchWithPaperReceipt();

  boolean willSeparatedPrintoutsLaunchWithNoPaperReceipt();

  boolean willSeparatedPrintoutsLaunchForReceiptSelection(
      ReceiptResult.ReceiptSelectionType receiptSelectionType);

  SeparatedPrintoutsInput getSeparatedPrintoutsStartArgsForReceiptSelection(
      ReceiptResult.ReceiptSelectionType receiptSelectionType, String approvedBy);
}
