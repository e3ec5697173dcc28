/*
 * Supplies ReceiptTextHelper, which takes no dependencies, so one shared factory serves all
 * callers while get() still returns a new helper each time.
 */
package com.squareup.checkoutflow.receipt;

import dagger.internal.Factory;

public final class ReceiptTextHelper_Factory implements Factory<ReceiptTextHelper> {
  @Override
  public ReceiptTextHelper get() {
    return newInstance();
  }

  public static ReceiptTextHelper_Factory create() {
    // InstanceHolder creates the shared factory lazily and thread-safely on first access, through
    // JVM class initialization.
    return InstanceHolder.INSTANCE;
  }

  public static ReceiptTextHelper newInstance() {
    return new ReceiptTextHelper();
  }

  private static final class InstanceHolder {
    private static final ReceiptTextHelper_Factory INSTANCE = new ReceiptTextHelper_Factory();
  }
}
