/*
 * Provides ReceiptSmsMarketingSpinnerLayoutRunner.Factory, which takes no dependencies, so this
 * provider holds no state and is shared as one instance.
 */
package com.squareup.checkoutflow.receipt.receiptsmsmarketingspinner;

import dagger.internal.Factory;

public final class ReceiptSmsMarketingSpinnerLayoutRunner_Factory_Factory implements Factory<ReceiptSmsMarketingSpinnerLayoutRunner.Factory> {
  @Override
  public ReceiptSmsMarketingSpinnerLayoutRunner.Factory get() {
    return newInstance();
  }

  public static ReceiptSmsMarketingSpinnerLayoutRunner_Factory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ReceiptSmsMarketingSpinnerLayoutRunner.Factory newInstance() {
    return new ReceiptSmsMarketingSpinnerLayoutRunner.Factory();
  }

  /**
   * The JVM initializes this holder on first access from create(), so the shared instance is made
   * lazily and once. get() still returns a new Factory on each call.
   */
  private static final class InstanceHolder {
    private static final ReceiptSmsMarketingSpinnerLayoutRunner_Factory_Factory INSTANCE = new ReceiptSmsMarketingSpinnerLayoutRunner_Factory_Factory();
  }
}
