package com.squareup.print;

import com.squareup.print.payload.PaymentReceiptPayloadFactory;
import com.squareup.util.Res;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrderPrintingDispatcher_Factory implements Factory<OrderPrintingDispatcher> {
  private final Provider<PrintSpooler> printSpoolerProvider;
  private final Provider<PaymentReceiptPayloadFactory> paymentReceiptPayloadFactoryProvider;
  private final Provider<Res> resProvider;

  public OrderPrintingDispatcher_Factory(Provider<PrintSpooler> printSpoolerProvider,
      Provider<PaymentReceiptPayloadFactory> paymentReceiptPayloadFactoryProvider,
      Provider<Res> resProvider) {
    this.printSpoolerProvider = printSpoolerProvider;
    this.paymentReceiptPayloadFactoryProvider = paymentReceiptPayloadFactoryProvider;
    this.resProvider = resProvider;
  }

  @Override public OrderPrintingDispatcher get() {
    return newInstance(printSpoolerProvider.get(), paymentReceiptPayloadFactoryProvider.get(),
        resProvider.get());
  }

  public static OrderPrintingDispatcher_Factory create(Provider<PrintSpooler> printSpoolerProvider,
      Provider<PaymentReceiptPayloadFactory> paymentReceiptPayloadFactoryProvider,
      Provider<Res> resProvider) {
    return new OrderPrintingDispatcher_Factory(printSpoolerProvider,
        paymentReceiptPayloadFactoryProvider, resProvider);
  }

  public static OrderPrintingDispatcher newInstance(PrintSpooler printSpooler,
      PaymentReceiptPayloadFactory paymentReceiptPayloadFactory, Res res) {
    return new OrderPrintingDispatcher(printSpooler, paymentReceiptPayloadFactory, res);
  }
}
