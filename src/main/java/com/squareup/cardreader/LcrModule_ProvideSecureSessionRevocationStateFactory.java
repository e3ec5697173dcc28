/*
 * Supplies the SecureSessionRevocationState without dependencies, so the factory is stateless and
 * create() hands out one shared instance. This class keeps no reference to the state it returns;
 * get() delegates to LcrModule through a null check.
 */
package com.squareup.cardreader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for LcrModule.provideSecureSessionRevocationState. One shared instance; each get() asks the module again.
 */
public final class LcrModule_ProvideSecureSessionRevocationStateFactory implements Factory<SecureSessionRevocationState> {
  @Override
  public SecureSessionRevocationState get() {
    return provideSecureSessionRevocationState();
  }

  public static LcrModule_ProvideSecureSessionRevocationStateFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SecureSessionRevocationState provideSecureSessionRevocationState() {
    return Preconditions.checkNotNull(LcrModule.provideSecureSessionRevocationState(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Holder class that builds INSTANCE through JVM class initialization on the first create() call.
   */
  private static final class InstanceHolder {
    private static final LcrModule_ProvideSecureSessionRevocationStateFactory INSTANCE = new LcrModule_ProvideSecureSessionRevocationStateFactory();
  }
}
