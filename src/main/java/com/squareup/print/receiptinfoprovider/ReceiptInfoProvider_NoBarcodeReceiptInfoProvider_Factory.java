/*
 * Dagger factory for the no-barcode receipt info provider, which needs no dependencies.
 */
package com.squareup.print.receiptinfoprovider;

import dagger.internal.Factory;

public final class ReceiptInfoProvider_NoBarcodeReceiptInfoProvider_Factory implements Factory<ReceiptInfoProvider.NoBarcodeReceiptInfoProvider> {
  /**
   * Builds a fresh provider on each call.
   */
  @Override
  public ReceiptInfoProvider.NoBarcodeReceiptInfoProvider get() {
    return newInstance();
  }

  /**
   * Every caller shares one factory, created on first use by the holder class's static
   * initializer.
   */
  public static ReceiptInfoProvider_NoBarcodeReceiptInfoProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ReceiptInfoProvider.NoBarcodeReceiptInfoProvider newInstance() {
    return new ReceiptInfoProvider.NoBarcodeReceiptInfoProvider();
  }

  private static final class InstanceHolder {
    private static final ReceiptInfoProvider_NoBarcodeReceiptInfoProvider_Factory INSTANCE = new ReceiptInfoProvider_NoBarcodeReceiptInfoProvider_Factory();
  }
}
