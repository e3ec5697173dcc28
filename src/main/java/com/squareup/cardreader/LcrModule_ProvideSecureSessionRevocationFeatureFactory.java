/*
 * Produces a SecureSessionRevocationFeature. get() resolves the Res and
 * SecureSessionRevocationState providers on every call and passes the Minesweeper provider through
 * as is. It hands all three to the static provideSecureSessionRevocationFeature, which delegates
 * to LcrModule and throws NullPointerException on a null result.
 */
package com.squareup.cardreader;

import com.squareup.ms.Minesweeper;
import com.squareup.util.Res;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for LcrModule.provideSecureSessionRevocationFeature.
 * Provider parameters are passed through unresolved; the others are resolved on each get().
 */
public final class LcrModule_ProvideSecureSessionRevocationFeatureFactory implements Factory<SecureSessionRevocationFeature> {
  /**
   * Never resolved here; the Minesweeper instance can be obtained only by the code that receives
   * this provider, so get() in this class never triggers its creation.
   */
  private final Provider<Minesweeper> minesweeperProvider;

  private final Provider<Res> resProvider;

  private final Provider<SecureSessionRevocationState> revocationStateProvider;

  public LcrModule_ProvideSecureSessionRevocationFeatureFactory(
      Provider<Minesweeper> minesweeperProvider,
      Provider<Res> resProvider,
      Provider<SecureSessionRevocationState> revocationStateProvider) {
    this.minesweeperProvider = minesweeperProvider;
    this.resProvider = resProvider;
    this.revocationStateProvider = revocationStateProvider;
  }

  @Override
  public SecureSessionRevocationFeature get() {
    return provideSecureSessionRevocationFeature(
        minesweeperProvider,
        resProvider.get(),
        revocationStateProvider.get());
  }

  public static LcrModule_ProvideSecureSessionRevocationFeatureFactory create(
      Provider<Minesweeper> minesweeperProvider,
      Provider<Res> resProvider,
      Provider<SecureSessionRevocationState> revocationStateProvider) {
    return new LcrModule_ProvideSecureSessionRevocationFeatureFactory(
        minesweeperProvider,
        resProvider,
        revocationStateProvider);
  }

  /**
   * Static entry point for callers that already hold a Res and a revocation state; the argument
   * order is minesweeper provider, res, state, matching the LcrModule method it calls.
   */
  public static SecureSessionRevocationFeature provideSecureSessionRevocationFeature(
      Provider<Minesweeper> minesweeper,
      Res res,
      SecureSessionRevocationState revocationState) {
    return Preconditions.checkNotNull(
        LcrModule.provideSecureSessionRevocationFeature(minesweeper, res, revocationState),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
