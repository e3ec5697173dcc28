/*
 * Produces a SecureSessionFeatureLegacy from seven dependencies. The constructor and create() only
 * store the providers, and the work happens in get(). get() resolves six of the providers on every
 * call and forwards those values, together with the session provider itself, to the static
 * provideSecureSessionFeature. That method delegates to LcrModule.provideSecureSessionFeature and
 * turns a null result into a NullPointerException.
 */
package com.squareup.cardreader;

import android.app.Application;

import com.squareup.cardreader.lcr.SecureSessionFeatureNativeInterface;
import com.squareup.ms.MinesweeperTicket;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for LcrModule.provideSecureSessionFeature.
 * Provider parameters are passed through unresolved; the others are resolved on each get().
 */
public final class LcrModule_ProvideSecureSessionFeatureFactory implements Factory<SecureSessionFeatureLegacy> {
  private final Provider<Application> contextProvider;

  /**
   * Kept as a Provider and never resolved in this class, so obtaining the CardReaderPointer is
   * left to the code that receives it.
   */
  private final Provider<CardReaderPointer> sessionProvider;

  private final Provider<CardReaderInfo> cardreaderInfoProvider;

  private final Provider<MinesweeperTicket> minesweeperTicketProvider;

  private final Provider<SecureSessionFeatureNativeInterface> nativeInterfaceFeatureProvider;

  private final Provider<SecureSessionRevocationState> revocationStateProvider;

  /**
   * Its Boolean is unboxed into the boolean parameter of provideSecureSessionFeature, so a null
   * value from this provider throws NullPointerException inside get() before the module is called.
   */
  private final Provider<Boolean> shouldVerifyCardreaderGoodnessProvider;

  public LcrModule_ProvideSecureSessionFeatureFactory(
      Provider<Application> contextProvider,
      Provider<CardReaderPointer> sessionProvider,
      Provider<CardReaderInfo> cardreaderInfoProvider,
      Provider<MinesweeperTicket> minesweeperTicketProvider,
      Provider<SecureSessionFeatureNativeInterface> nativeInterfaceFeatureProvider,
      Provider<SecureSessionRevocationState> revocationStateProvider,
      Provider<Boolean> shouldVerifyCardreaderGoodnessProvider) {
    this.contextProvider = contextProvider;
    this.sessionProvider = sessionProvider;
    this.cardreaderInfoProvider = cardreaderInfoProvider;
    this.minesweeperTicketProvider = minesweeperTicketProvider;
    this.nativeInterfaceFeatureProvider = nativeInterfaceFeatureProvider;
    this.revocationStateProvider = revocationStateProvider;
    this.shouldVerifyCardreaderGoodnessProvider = shouldVerifyCardreaderGoodnessProvider;
  }

  /**
   * Apart from sessionProvider, every provider is resolved afresh on each call. Calling get()
   * twice therefore builds two features, possibly from different dependency objects, and nothing
   * is cached between calls.
   */
  @Override
  public SecureSessionFeatureLegacy get() {
    return provideSecureSessionFeature(
        contextProvider.get(),
        sessionProvider,
        cardreaderInfoProvider.get(),
        minesweeperTicketProvider.get(),
        nativeInterfaceFeatureProvider.get(),
        revocationStateProvider.get(),
        shouldVerifyCardreaderGoodnessProvider.get());
  }

  /**
   * Same as the constructor; a static entry point for callers that hold only the providers.
   */
  public static LcrModule_ProvideSecureSessionFeatureFactory create(
      Provider<Application> contextProvider,
      Provider<CardReaderPointer> sessionProvider,
      Provider<CardReaderInfo> cardreaderInfoProvider,
      Provider<MinesweeperTicket> minesweeperTicketProvider,
      Provider<SecureSessionFeatureNativeInterface> nativeInterfaceFeatureProvider,
      Provider<SecureSessionRevocationState> revocationStateProvider,
      Provider<Boolean> shouldVerifyCardreaderGoodnessProvider) {
    return new LcrModule_ProvideSecureSessionFeatureFactory(
        contextProvider,
        sessionProvider,
        cardreaderInfoProvider,
        minesweeperTicketProvider,
        nativeInterfaceFeatureProvider,
        revocationStateProvider,
        shouldVerifyCardreaderGoodnessProvider);
  }

  /**
   * Static so code that already holds resolved values can build the feature without a factory
   * instance; the null check runs on this path and on the path through get().
   */
  public static SecureSessionFeatureLegacy provideSecureSessionFeature(
      Application context,
      Provider<CardReaderPointer> session,
      CardReaderInfo cardreaderInfo,
      MinesweeperTicket minesweeperTicket,
      SecureSessionFeatureNativeInterface nativeInterfaceFeature,
      SecureSessionRevocationState revocationState,
      boolean shouldVerifyCardreaderGoodness) {
    return Preconditions.checkNotNull(
        LcrModule.provideSecureSessionFeature(
            context,
            session,
            cardreaderInfo,
            minesweeperTicket,
            nativeInterfaceFeature,
            revocationState,
            shouldVerifyCardreaderGoodness),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
