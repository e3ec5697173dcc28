/*
 * Supplies the set of peripheral logging providers to a Dagger graph. It resolves one card-reader,
 * one cash-drawer, one printer and one barcode-scanner logging provider from their Providers and
 * passes them to the module companion's provides method. The constructor and create() only store
 * the companion and the four Providers, so nothing is resolved until get() runs. get() resolves
 * the Providers in that fixed order on every call and keeps nothing. It then delegates to the
 * static provide method, which turns a null result into an exception.
 */
package com.squareup.connectedperipherals;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ConnectedPeripheralsModule_Companion_ProvideConnectedPeripheralsLoggingProvidersFactory implements Factory<Set<ConnectedPeripheralsLoggingProvider>> {
  // Companion instance that builds the set; every get() call goes through its
  // provideConnectedPeripheralsLoggingProviders method.
  private final ConnectedPeripheralsModule.Companion module;

  private final Provider<ConnectedCardReadersLoggingProvider> connectedCardReadersLoggingProvider;

  private final Provider<ConnectedCashDrawersLoggingProvider> cashDrawersLoggingProvider;

  private final Provider<ConnectedPrintersLoggingProvider> connectedPrintersLoggingProvider;

  private final Provider<ConnectedBarcodeScannersLoggingProvider> connectedBarcodeScannersLoggingProvider;

  public ConnectedPeripheralsModule_Companion_ProvideConnectedPeripheralsLoggingProvidersFactory(
      ConnectedPeripheralsModule.Companion module,
      Provider<ConnectedCardReadersLoggingProvider> connectedCardReadersLoggingProvider,
      Provider<ConnectedCashDrawersLoggingProvider> cashDrawersLoggingProvider,
      Provider<ConnectedPrintersLoggingProvider> connectedPrintersLoggingProvider,
      Provider<ConnectedBarcodeScannersLoggingProvider> connectedBarcodeScannersLoggingProvider) {
    this.module = module;
    this.connectedCardReadersLoggingProvider = connectedCardReadersLoggingProvider;
    this.cashDrawersLoggingProvider = cashDrawersLoggingProvider;
    this.connectedPrintersLoggingProvider = connectedPrintersLoggingProvider;
    this.connectedBarcodeScannersLoggingProvider = connectedBarcodeScannersLoggingProvider;
  }

  @Override
  public Set<ConnectedPeripheralsLoggingProvider> get() {
    // Each call asks all four Providers again and calls the companion again, because no result is
    // cached here. Whether the same provider objects come back depends on how their own bindings
    // are scoped.
    return provideConnectedPeripheralsLoggingProviders(module, connectedCardReadersLoggingProvider.get(), cashDrawersLoggingProvider.get(), connectedPrintersLoggingProvider.get(), connectedBarcodeScannersLoggingProvider.get());
  }

  public static ConnectedPeripheralsModule_Companion_ProvideConnectedPeripheralsLoggingProvidersFactory create(
      ConnectedPeripheralsModule.Companion module,
      Provider<ConnectedCardReadersLoggingProvider> connectedCardReadersLoggingProvider,
      Provider<ConnectedCashDrawersLoggingProvider> cashDrawersLoggingProvider,
      Provider<ConnectedPrintersLoggingProvider> connectedPrintersLoggingProvider,
      Provider<ConnectedBarcodeScannersLoggingProvider> connectedBarcodeScannersLoggingProvider) {
    return new ConnectedPeripheralsModule_Companion_ProvideConnectedPeripheralsLoggingProvidersFactory(module, connectedCardReadersLoggingProvider, cashDrawersLoggingProvider, connectedPrintersLoggingProvider, connectedBarcodeScannersLoggingProvider);
  }

  // Static entry for callers that already hold resolved instances, so they can build the set
  // without Providers. The four arguments pass straight through to the companion in the same
  // order.
  public static Set<ConnectedPeripheralsLoggingProvider> provideConnectedPeripheralsLoggingProviders(
      ConnectedPeripheralsModule.Companion module,
      ConnectedCardReadersLoggingProvider connectedCardReadersLoggingProvider,
      ConnectedCashDrawersLoggingProvider cashDrawersLoggingProvider,
      ConnectedPrintersLoggingProvider connectedPrintersLoggingProvider,
      ConnectedBarcodeScannersLoggingProvider connectedBarcodeScannersLoggingProvider) {
    // checkNotNull throws a NullPointerException with this message if the companion returns null,
    // so anyone injecting the set never receives null.
    return Preconditions.checkNotNull(module.provideConnectedPeripheralsLoggingProviders(connectedCardReadersLoggingProvider, cashDrawersLoggingProvider, connectedPrintersLoggingProvider, connectedBarcodeScannersLoggingProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
