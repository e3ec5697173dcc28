/*
 * Supplies the MaybeX2SellerScreenRunner made by NoX2MainActivityModule.provideHodorScreenRunner
 * and rejects a null result.
 */
package com.squareup.x2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NoX2MainActivityModule_ProvideHodorScreenRunnerFactory implements Factory<MaybeX2SellerScreenRunner> {
  @Override
  public MaybeX2SellerScreenRunner get() {
    return provideHodorScreenRunner();
  }

  public static NoX2MainActivityModule_ProvideHodorScreenRunnerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MaybeX2SellerScreenRunner provideHodorScreenRunner() {
    return Preconditions.checkNotNull(NoX2MainActivityModule.provideHodorScreenRunner(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The factory holds no state, so one shared instance, created on first use, serves every create
   * call.
   */
  private static final class InstanceHolder {
    private static final NoX2MainActivityModule_ProvideHodorScreenRunnerFactory INSTANCE = new NoX2MainActivityModule_ProvideHodorScreenRunnerFactory();
  }
}
