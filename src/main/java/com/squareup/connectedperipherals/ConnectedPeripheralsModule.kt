/*
 * Dagger module binding the card reader, cash drawer, printer and barcode scanner logging
 * providers into one injectable set.
 */
package com.squareup.connectedperipherals

import dagger.Module
import dagger.Provides
import kotlin.jvm.JvmStatic

@Module
abstract class ConnectedPeripheralsModule {

  @Module
  companion object {
    /**
     * JvmSuppressWildcards keeps the set's element type free of Java wildcards, so Dagger matches
     * the binding to requests for that exact set.
     */
    @Provides
    @JvmStatic
    fun provideConnectedPeripheralsLoggingProviders(
      connectedCardReadersLoggingProvider: ConnectedCardReadersLoggingProvider,
      cashDrawersLoggingProvider: ConnectedCashDrawersLoggingProvider,
      connectedPrintersLoggingProvider: ConnectedPrintersLoggingProvider,
      connectedBarcodeScannersLoggingProvider: ConnectedBarcodeScannersLoggingProvider,
    ): Set<@JvmSuppressWildcards ConnectedPeripheralsLoggingProvider> =
      setOf(
        connectedCardReadersLoggingProvider,
        cashDrawersLoggingProvider,
        connectedPrintersLoggingProvider,
        connectedBarcodeScannersLoggingProvider,
      )
  }
}
