/*
 * Hands out the module's missed-loyalty enqueuer. get delegates to the static method, which calls
 * the module's provider and rejects a null result through checkNotNull. create always returns one
 * shared factory instance.
 */
package com.squareup;

import com.squareup.queue.loyalty.MissedLoyaltyEnqueuer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReaderSdkLoggedInModule_ProvidesMissedLoyaltyEnqueuerFactory implements Factory<MissedLoyaltyEnqueuer> {
  @Override
  public MissedLoyaltyEnqueuer get() {
    return providesMissedLoyaltyEnqueuer();
  }

  public static ReaderSdkLoggedInModule_ProvidesMissedLoyaltyEnqueuerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MissedLoyaltyEnqueuer providesMissedLoyaltyEnqueuer() {
    return Preconditions.checkNotNull(ReaderSdkLoggedInModule.providesMissedLoyaltyEnqueuer(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The holder class defers building the shared instance until create first touches it.
   */
  private static final class InstanceHolder {
    private static final ReaderSdkLoggedInModule_ProvidesMissedLoyaltyEnqueuerFactory INSTANCE = new ReaderSdkLoggedInModule_ProvidesMissedLoyaltyEnqueuerFactory();
  }
}
