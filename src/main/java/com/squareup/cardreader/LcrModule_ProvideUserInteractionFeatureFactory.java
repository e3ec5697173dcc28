/*
 * Produces a UserInteractionFeatureLegacy. get() resolves the native interface provider on each
 * call, keeps the session provider unresolved, and passes both to the static
 * provideUserInteractionFeature. That method delegates to LcrModule and rejects a null result with
 * NullPointerException.
 */
package com.squareup.cardreader;

import com.squareup.cardreader.lcr.UserInteractionFeatureNativeInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for LcrModule.provideUserInteractionFeature.
 * Provider parameters are passed through unresolved; the others are resolved on each get().
 */
public final class LcrModule_ProvideUserInteractionFeatureFactory implements Factory<UserInteractionFeatureLegacy> {
  /**
   * This factory never calls get() on it; fetching the CardReaderPointer is left to the receiving
   * code.
   */
  private final Provider<CardReaderPointer> sessionProvider;

  private final Provider<UserInteractionFeatureNativeInterface> nativeInterfaceFeatureProvider;

  public LcrModule_ProvideUserInteractionFeatureFactory(
      Provider<CardReaderPointer> sessionProvider,
      Provider<UserInteractionFeatureNativeInterface> nativeInterfaceFeatureProvider) {
    this.sessionProvider = sessionProvider;
    this.nativeInterfaceFeatureProvider = nativeInterfaceFeatureProvider;
  }

  /**
   * Returns a new result from LcrModule each time; nothing is cached here.
   */
  @Override
  public UserInteractionFeatureLegacy get() {
    return provideUserInteractionFeature(
        sessionProvider,
        nativeInterfaceFeatureProvider.get());
  }

  public static LcrModule_ProvideUserInteractionFeatureFactory create(
      Provider<CardReaderPointer> sessionProvider,
      Provider<UserInteractionFeatureNativeInterface> nativeInterfaceFeatureProvider) {
    return new LcrModule_ProvideUserInteractionFeatureFactory(
        sessionProvider,
        nativeInterfaceFeatureProvider);
  }

  /**
   * Static so code holding a resolved native interface can build the feature without a factory;
   * the argument order matches LcrModule.provideUserInteractionFeature.
   */
  public static UserInteractionFeatureLegacy provideUserInteractionFeature(
      Provider<CardReaderPointer> session,
      UserInteractionFeatureNativeInterface nativeInterfaceFeature) {
    return Preconditions.checkNotNull(
        LcrModule.provideUserInteractionFeature(session, nativeInterfaceFeature),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
