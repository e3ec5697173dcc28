/*
 * Exposes EmoneyPaymentProcessingScreenModule's static provideEmoneyIconFactory() as a Dagger
 * Factory that rejects a null result.
 */
package com.squareup.checkoutflow.emoney.wiring;

import com.squareup.checkoutflow.emoney.EmoneyIconFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EmoneyPaymentProcessingScreenModule_ProvideEmoneyIconFactoryFactory implements Factory<EmoneyIconFactory> {
  @Override
  public EmoneyIconFactory get() {
    return provideEmoneyIconFactory();
  }

  /**
   * Returns one shared instance, since the factory holds no state and one object serves every
   * caller.
   */
  public static EmoneyPaymentProcessingScreenModule_ProvideEmoneyIconFactoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static EmoneyIconFactory provideEmoneyIconFactory() {
    return Preconditions.checkNotNull(EmoneyPaymentProcessingScreenModule.provideEmoneyIconFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The holder class delays creating INSTANCE until create() first touches it, and JVM class
   * initialization makes that creation thread-safe.
   */
  private static final class InstanceHolder {
    private static final EmoneyPaymentProcessingScreenModule_ProvideEmoneyIconFactoryFactory INSTANCE = new EmoneyPaymentProcessingScreenModule_ProvideEmoneyIconFactoryFactory();
  }
}
