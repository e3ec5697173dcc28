package com.squareup.print;

import com.squareup.payment.PaymentReceipt;
import com.squareup.payment.tender.BaseTender;
import com.squareup.print.payload.ReceiptPayload;

import java.util.Collection;

/** Sends the printouts of an order (receipts, auth slips) to printer stations. */
public interface OrderPrintingDispatcher {
  /**
   * Prints the slip the buyer signs; {@code isCopy} marks the merchant's second copy.
   */
  void printAuthSlip(PaymentReceipt receipt, BaseTender tender, boolean hasCopy, boolean isCopy,
      Collection<PrinterStation> stations);

  /** Prints the itemized receipt as the checkout's automatic print. */
  void autoPrintItemizedReceipt(PaymentReceipt receipt, BaseTender tender,
      Collection<PrinterStation> stations);

  /** Prints the itemized receipt on request, laid out as {@code renderType}. */
  void printItemizedReceipt(PaymentReceipt receipt, BaseTender tender,
      ReceiptPayload.RenderType renderType, Collection<PrinterStation> stations);
}
