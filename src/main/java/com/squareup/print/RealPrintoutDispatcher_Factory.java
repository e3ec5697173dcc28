/*
 * Dagger factory for RealPrintoutDispatcher with four dependencies: the order printing dispatcher,
 * receipt sender, print spooler and hardware printer tracker. The constructor only stores the
 * providers. Each get() asks every provider for a value and passes the four values to newInstance
 * in the same order as the constructor parameters. A new dispatcher is built on every call, with
 * no caching. create is the static way to build the factory, and newInstance builds a dispatcher
 * straight from values already in hand.
 */
package com.squareup.print;

import com.squareup.receipt.ReceiptSender;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealPrintoutDispatcher_Factory implements Factory<RealPrintoutDispatcher> {
  private final Provider<OrderPrintingDispatcher> orderPrintingDispatcherProvider;

  private final Provider<ReceiptSender> receiptSenderProvider;

  private final Provider<PrintSpooler> printSpoolerProvider;

  private final Provider<HardwarePrinterTracker> hardwarePrinterTrackerProvider;

  public RealPrintoutDispatcher_Factory(
      Provider<OrderPrintingDispatcher> orderPrintingDispatcherProvider,
      Provider<ReceiptSender> receiptSenderProvider,
      Provider<PrintSpooler> printSpoolerProvider,
      Provider<HardwarePrinterTracker> hardwarePrinterTrackerProvider) {
    this.orderPrintingDispatcherProvider = orderPrintingDispatcherProvider;
    this.receiptSenderProvider = receiptSenderProvider;
    this.printSpoolerProvider = printSpoolerProvider;
    this.hardwarePrinterTrackerProvider = hardwarePrinterTrackerProvider;
  }

  @Override
  public RealPrintoutDispatcher get() {
    // Providers are asked in constructor-argument order each time; keep this order in step with
    // the constructor's parameter list.
    return newInstance(
        orderPrintingDispatcherProvider.get(),
        receiptSenderProvider.get(),
        printSpoolerProvider.get(),
        hardwarePrinterTrackerProvider.get());
  }

  public static RealPrintoutDispatcher_Factory create(
      Provider<OrderPrintingDispatcher> orderPrintingDispatcherProvider,
      Provider<ReceiptSender> receiptSenderProvider,
      Provider<PrintSpooler> printSpoolerProvider,
      Provider<HardwarePrinterTracker> hardwarePrinterTrackerProvider) {
    return new RealPrintoutDispatcher_Factory(orderPrintingDispatcherProvider, receiptSenderProvider,
        printSpoolerProvider, hardwarePrinterTrackerProvider);
  }

  /**
   * Builds a dispatcher without going through any provider.
   */
  public static RealPrintoutDispatcher newInstance(
      OrderPrintingDispatcher orderPrintingDispatcher,
      ReceiptSender receiptSender,
      PrintSpooler printSpooler,
      HardwarePrinterTracker hardwarePrinterTracker) {
    return new RealPrintoutDispatcher(orderPrintingDispatcher, receiptSender, printSpooler,
        hardwarePrinterTracker);
  }
}
