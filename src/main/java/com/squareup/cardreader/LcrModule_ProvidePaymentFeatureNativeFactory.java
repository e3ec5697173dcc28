/*
 * Supplies the payment native interface from LcrModule's static method, so no module object is
 * held and one shared factory serves all callers.
 */
package com.squareup.cardreader;

import com.squareup.cardreader.lcr.PaymentFeatureNativeInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for LcrModule.providePaymentFeatureNative. One shared instance; each get() asks the module again.
 */
public final class LcrModule_ProvidePaymentFeatureNativeFactory implements Factory<PaymentFeatureNativeInterface> {
  @Override
  public PaymentFeatureNativeInterface get() {
    return providePaymentFeatureNative();
  }

  public static LcrModule_ProvidePaymentFeatureNativeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * A null from LcrModule throws NullPointerException with this message rather than being
   * injected.
   */
  public static PaymentFeatureNativeInterface providePaymentFeatureNative() {
    return Preconditions.checkNotNull(LcrModule.providePaymentFeatureNative(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The JVM creates INSTANCE lazily on the first create() call, with no locking needed.
   */
  private static final class InstanceHolder {
    private static final LcrModule_ProvidePaymentFeatureNativeFactory INSTANCE = new LcrModule_ProvidePaymentFeatureNativeFactory();
  }
}
