/*
 * Supplies ClientInvoiceServiceHelper instances to Dagger. The factory holds one Provider for each
 * constructor dependency, and on every get() it asks each provider for a value and passes the
 * values to the helper's package-private constructor. create builds the factory from providers,
 * while newInstance builds a helper from values that are already resolved.
 */
package com.squareup.invoices;

import com.squareup.connectivity.ConnectivityMonitor;
import com.squareup.receiving.StandardReceiver;
import com.squareup.server.invoices.ClientInvoiceService;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

/**
 * Stores providers rather than values, so the dependencies are resolved again on each get() call.
 */
public final class ClientInvoiceServiceHelper_Factory
    implements Factory<ClientInvoiceServiceHelper> {
  private final Provider<ClientInvoiceService> serviceProvider;
  private final Provider<Scheduler> mainSchedulerProvider;
  private final Provider<ConnectivityMonitor> connectivityMonitorProvider;
  private final Provider<StandardReceiver> standardReceiverProvider;

  public ClientInvoiceServiceHelper_Factory(
      Provider<ClientInvoiceService> serviceProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<ConnectivityMonitor> connectivityMonitorProvider,
      Provider<StandardReceiver> standardReceiverProvider) {
    this.serviceProvider = serviceProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.connectivityMonitorProvider = connectivityMonitorProvider;
    this.standardReceiverProvider = standardReceiverProvider;
  }

  @Override
  public ClientInvoiceServiceHelper get() {
    // Each call builds a new helper. The providers are queried in constructor argument order:
    // service, main scheduler, connectivity monitor, receiver.
    return newInstance(
        serviceProvider.get(),
        mainSchedulerProvider.get(),
        connectivityMonitorProvider.get(),
        standardReceiverProvider.get());
  }

  public static ClientInvoiceServiceHelper_Factory create(
      Provider<ClientInvoiceService> serviceProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<ConnectivityMonitor> connectivityMonitorProvider,
      Provider<StandardReceiver> standardReceiverProvider) {
    return new ClientInvoiceServiceHelper_Factory(
        serviceProvider,
        mainSchedulerProvider,
        connectivityMonitorProvider,
        standardReceiverProvider);
  }

  /**
   * Sits in the same package as the helper, which lets it call the package-private constructor
   * directly.
   */
  public static ClientInvoiceServiceHelper newInstance(
      ClientInvoiceService service,
      Scheduler mainScheduler,
      ConnectivityMonitor connectivityMonitor,
      StandardReceiver standardReceiver) {
    return new ClientInvoiceServiceHelper(
        service, mainScheduler, connectivityMonitor, standardReceiver);
  }
}
