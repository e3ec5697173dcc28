/*
 * Supplies the set of peripheral logging providers to a Dagger graph by calling the static
 * provides method on ConnectedPeripheralsModule, with no module instance. It holds four Providers:
 * card readers, cash drawers, printers and barcode scanners. get() resolves them in that order and
 * hands the results to the static provide method. That method rejects a null set. Nothing is
 * cached, so each get() resolves the Providers and calls the module again.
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
public final class ConnectedPeripheralsModule_ProvideConnectedPeripheralsLoggingProvidersFactory implements Factory<Set<ConnectedPeripheralsLoggingProvider>> {
  // Stored unresolved; get() is called on it only when the set itself is requested, so the
  // card-reader provider is not built any earlier.
  private final Provider<ConnectedCardReadersLoggingProvider> connectedCardReadersLoggingProvider;

  private final Provider<ConnectedCashDrawersLoggingProvider> cashDrawersLoggingProvider;

  private final Provider<ConnectedPrintersLoggingProvider> connectedPrintersLoggingProvider;

  private final Provider<ConnectedBarcodeScannersLoggingProvider> connectedBarcodeScannersLoggingProvider;

  public ConnectedPeripheralsModule_ProvideConnectedPeripheralsLoggingProvidersFactory(
      Provider<ConnectedCardReadersLoggingProvider> connectedCardReadersLoggingProvider,
      Provider<ConnectedCashDrawersLoggingProvider> cashDrawersLoggingProvider,
      Provider<ConnectedPrintersLoggingProvider> connectedPrintersLoggingProvider,
      Provider<ConnectedBarcodeScannersLoggingProvider> connectedBarcodeScannersLoggingProvider) {
    this.connectedCardReadersLoggingProvider = connectedCardReadersLoggingProvider;
    this.cashDrawersLoggingProvider = cashDrawersLoggingProvider;
    this.connectedPrintersLoggingProvider = connectedPrintersLoggingProvider;
    this.connectedBarcodeScannersLoggingProvider = connectedBarcodeScannersLoggingProvider;
  }

  @Override
  public Set<ConnectedPeripheralsLoggingProvider> get() {
    // Resolution order here fixes the order in which the four dependencies are built. It matches
    // the parameter order of the static method below.
    return provideConnectedPeripheralsLoggingProviders(connectedCardReadersLoggingProvider.get(), cashDrawersLoggingProvider.get(), connectedPrintersLoggingProvider.get(), connectedBarcodeScannersLoggingProvider.get());
  }

  public static ConnectedPeripheralsModule_ProvideConnectedPeripheralsLoggingProvidersFactory create(
      Provider<ConnectedCardReadersLoggingProvider> connectedCardReadersLoggingProvider,
      Provider<ConnectedCashDrawersLoggingProvider> cashDrawersLoggingProvider,
      Provider<ConnectedPrintersLoggingProvider> connectedPrintersLoggingProvider,
      Provider<ConnectedBarcodeScannersLoggingProvider> connectedBarcodeScannersLoggingProvider) {
    return new ConnectedPeripheralsModule_ProvideConnectedPeripheralsLoggingProvidersFactory(connectedCardReadersLoggingProvider, cashDrawersLoggingProvider, connectedPrintersLoggingProvider, connectedBarcodeScannersLoggingProvider);
  }

  // Lets callers with already-resolved instances get the set without going through Providers. It
  // calls the module's static method directly rather than a companion instance.
  public static Set<ConnectedPeripheralsLoggingProvider> provideConnectedPeripheralsLoggingProviders(
      ConnectedCardReadersLoggingProvider connectedCardReadersLoggingProvider,
      ConnectedCashDrawersLoggingProvider cashDrawersLoggingProvider,
      ConnectedPrintersLoggingProvider connectedPrintersLoggingProvider,
      ConnectedBarcodeScannersLoggingProvider connectedBarcodeScannersLoggingProvider) {
    // A null return from the module method becomes a NullPointerException carrying this message,
    // so the injected set is never null.
    return Preconditions.checkNotNull(ConnectedPeripheralsModule.provideConnectedPeripheralsLoggingProviders(connectedCardReadersLoggingProvider, cashDrawersLoggingProvider, connectedPrintersLoggingProvider, connectedBarcodeScannersLoggingProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
