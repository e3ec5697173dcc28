/*
 * Builds the CoreDumpFeatureLegacy through LcrModule's static provideCoreDumpFeature from two
 * inputs: a CardReaderPointer provider and a resolved coredump native interface.
 */
package com.squareup.cardreader;

import com.squareup.cardreader.lcr.CoredumpFeatureNativeInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for LcrModule.provideCoreDumpFeature.
 * Provider parameters are passed through unresolved; the others are resolved on each get().
 */
public final class LcrModule_ProvideCoreDumpFeatureFactory implements Factory<CoreDumpFeatureLegacy> {
  /**
   * Kept as a provider and handed over unresolved, so no CardReaderPointer is obtained while the
   * feature is built. When, or whether, it is resolved is up to LcrModule.provideCoreDumpFeature
   * and the feature it returns.
   */
  private final Provider<CardReaderPointer> sessionProvider;

  private final Provider<CoredumpFeatureNativeInterface> nativeInterfaceFeatureProvider;

  public LcrModule_ProvideCoreDumpFeatureFactory(
      Provider<CardReaderPointer> sessionProvider,
      Provider<CoredumpFeatureNativeInterface> nativeInterfaceFeatureProvider) {
    this.sessionProvider = sessionProvider;
    this.nativeInterfaceFeatureProvider = nativeInterfaceFeatureProvider;
  }

  /**
   * Only the native interface is resolved here. The pointer's own binding needs a
   * CardReaderFeatureLegacy, so leaving the pointer unresolved also leaves that dependency alone
   * until something asks for the pointer.
   */
  @Override
  public CoreDumpFeatureLegacy get() {
    return provideCoreDumpFeature(
        sessionProvider,
        nativeInterfaceFeatureProvider.get());
  }

  public static LcrModule_ProvideCoreDumpFeatureFactory create(
      Provider<CardReaderPointer> sessionProvider,
      Provider<CoredumpFeatureNativeInterface> nativeInterfaceFeatureProvider) {
    return new LcrModule_ProvideCoreDumpFeatureFactory(
        sessionProvider,
        nativeInterfaceFeatureProvider);
  }

  /**
   * A null feature from LcrModule throws NullPointerException with this message.
   */
  public static CoreDumpFeatureLegacy provideCoreDumpFeature(
      Provider<CardReaderPointer> session,
      CoredumpFeatureNativeInterface nativeInterfaceFeature) {
    return Preconditions.checkNotNull(
        LcrModule.provideCoreDumpFeature(session, nativeInterfaceFeature),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
