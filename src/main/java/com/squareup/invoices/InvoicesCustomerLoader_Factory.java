/*
 * Dagger factory for InvoicesCustomerLoader that holds providers for the connectivity monitor,
 * main scheduler and invoice service helper. get resolves all three on each call and passes them
 * to newInstance, so each call builds a separate loader with its own contact-token relay.
 */
package com.squareup.invoices;

import com.squareup.connectivity.ConnectivityMonitor;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class InvoicesCustomerLoader_Factory implements Factory<InvoicesCustomerLoader> {
  private final Provider<ConnectivityMonitor> connectivityMonitorProvider;

  private final Provider<Scheduler> mainSchedulerProvider;

  private final Provider<ClientInvoiceServiceHelper> invoiceServiceProvider;

  public InvoicesCustomerLoader_Factory(Provider<ConnectivityMonitor> connectivityMonitorProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<ClientInvoiceServiceHelper> invoiceServiceProvider) {
    this.connectivityMonitorProvider = connectivityMonitorProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.invoiceServiceProvider = invoiceServiceProvider;
  }

  /**
   * Each call resolves the providers afresh, in constructor-argument order.
   */
  @Override public InvoicesCustomerLoader get() {
    return newInstance(connectivityMonitorProvider.get(), mainSchedulerProvider.get(),
        invoiceServiceProvider.get());
  }

  public static InvoicesCustomerLoader_Factory create(
      Provider<ConnectivityMonitor> connectivityMonitorProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<ClientInvoiceServiceHelper> invoiceServiceProvider) {
    return new InvoicesCustomerLoader_Factory(connectivityMonitorProvider, mainSchedulerProvider,
        invoiceServiceProvider);
  }

  /**
   * Builds the loader directly from resolved dependencies, the same path get takes after calling
   * the providers.
   */
  public static InvoicesCustomerLoader newInstance(
      ConnectivityMonitor connectivityMonitor, Scheduler mainScheduler,
      ClientInvoiceServiceHelper invoiceService) {
    return new InvoicesCustomerLoader(connectivityMonitor, mainScheduler, invoiceService);
  }
}
