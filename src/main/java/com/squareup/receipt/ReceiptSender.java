package com.squareup.receipt;

import com.squareup.payment.PaymentReceipt;
import com.squareup.payment.tender.BaseTender;
import com.squareup.print.PrinterStation;
import com.squareup.print.payload.ReceiptPayload;

import java.util.Collection;

import rx.Observable;

/**
 * Defines how to print/email/text a receipt.
 */
public interface ReceiptSender {
  /**
   * Validates and auto prints a receipt.
   *
   * No-op if paymentReceipt cannot be auto-printed.
   */
  void autoPrintValidatedReceipt(PaymentReceipt paymentReceipt);

  /**
   * Uses the given tender and stations to print the auth slip, if needed, and the receipt.
   */
  void autoPrintReceipt(PaymentReceipt receipt, BaseTender tender, Collection<PrinterStation> stations);

  /**
   * Waits for a receipt number, then auto prints the receipt.
   *
   * @return emits true if the receipt print was started, or false if it was not; emits false
   * immediately if {@link PaymentReceipt#canAutoPrintReceipt()} is false.
   */
  Observable<Boolean> onMaybeAutoPrintReceipt(PaymentReceipt paymentReceipt);

  /**
   * Validates and prints a receipt when it is ready.
   */
  void printValidatedReceipt(PaymentReceipt paymentReceipt, ReceiptPayload.RenderType renderType);

  /**
   * Waits for a receipt number, then prints the receipt to the enabled receipt stations.
   *
   * @return emits true if the receipt print was started, or false if it was not.
   */
  Observable<Boolean> onMaybePrintReceipt(PaymentReceipt paymentReceipt,
      ReceiptPayload.RenderType renderType);

  /**
   * Waits for a receipt number, then prints the receipt to the given stations.
   *
   * @return emits true if the receipt print was started, or false if it was not.
   */
  Observable<Boolean> onMaybePrintReceipt(PaymentReceipt paymentReceipt,
      ReceiptPayload.RenderType renderType, Collection<PrinterStation> stations);

  /**
   * Returns false, with no logging and no send, if the email fails validation.
   */
  boolean trySendEmailReceipt(PaymentReceipt paymentReceipt, String email);

  /**
   * Logs the event, then emails the receipt to its default address.
   */
  void sendEmailReceiptToDefault(PaymentReceipt paymentReceipt);

  /**
   * Returns false, with no logging and no send, if the number is null or fails phone-number
   * validation.
   */
  boolean trySendSmsReceipt(PaymentReceipt paymentReceipt, String smsNumber);

  /**
   * Logs the event, then texts the receipt to its default number.
   */
  void sendSmsReceiptToDefault(PaymentReceipt paymentReceipt);

  /**
   * Cleans up a receipt that has been declined. Nothing is printed, but it is logged for
   * analytics.
   */
  void receiptDeclined(PaymentReceipt paymentReceipt);

  /**
   * Whether any printer station is enabled for receipts.
   */
  boolean isItemizedReceiptsEnabled();
}
