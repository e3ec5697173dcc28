package com.squareup.print;

import com.squareup.receipt.ReceiptSender;
import javax.inject.Inject;

/**
 * The {@link PrintoutDispatcher} over the receipt sender, the order dispatcher and the spooler
 * that {@link RealPrintoutDispatcher_Factory} hands it.
 */
public class RealPrintoutDispatcher implements PrintoutDispatcher {
  private final OrderPrintingDispatcher orderPrintingDispatcher;
  private final ReceiptSender receiptSender;
  private final PrintSpooler printSpooler;
  private final HardwarePrinterTracker hardwarePrinterTracker;

  @Inject public RealPrintoutDispatcher(OrderPrintingDispatcher orderPrintingDispatcher,
      ReceiptSender receiptSender, PrintSpooler printSpooler,
      HardwarePrinterTracker hardwarePrinterTracker) {
    this.orderPrintingDispatcher = orderPrintingDispatcher;
    this.receiptSender = receiptSender;
    this.printSpooler = printSpooler;
    this.hardwarePrinterTracker = hardwarePrinterTracker;
  }
}
