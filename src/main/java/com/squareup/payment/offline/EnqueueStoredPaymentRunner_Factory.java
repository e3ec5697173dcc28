package com.squareup.payment.offline;

import dagger.internal.Factory;

/**
 * Builds a new EnqueueStoredPaymentRunner on every get(); scoping, if any, belongs to the component.
 */
public final class EnqueueStoredPaymentRunner_Factory implements Factory<EnqueueStoredPaymentRunner> {
  private static final EnqueueStoredPaymentRunner_Factory INSTANCE = new EnqueueStoredPaymentRunner_Factory();

  @Override
  public EnqueueStoredPaymentRunner get() {
    return newInstance();
  }

  public static EnqueueStoredPaymentRunner_Factory create() {
    return INSTANCE;
  }

  public static EnqueueStoredPaymentRunner newInstance() {
    return new EnqueueStoredPaymentRunner();
  }
}
