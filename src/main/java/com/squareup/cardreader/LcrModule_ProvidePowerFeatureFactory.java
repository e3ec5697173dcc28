/*
 * Builds the PowerFeatureLegacy through LcrModule's static providePowerFeature from two inputs: a
 * CardReaderPointer provider and a resolved power native interface.
 */
package com.squareup.cardreader;

import com.squareup.cardreader.lcr.PowerFeatureNativeInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for LcrModule.providePowerFeature.
 * Provider parameters are passed through unresolved; the others are resolved on each get().
 */
public final class LcrModule_ProvidePowerFeatureFactory implements Factory<PowerFeatureLegacy> {
  /**
   * Kept as a provider and handed over unresolved, so no CardReaderPointer is obtained while the
   * feature is built. When, or whether, it is resolved is up to LcrModule.providePowerFeature and
   * the feature it returns.
   */
  private final Provider<CardReaderPointer> sessionProvider;

  private final Provider<PowerFeatureNativeInterface> nativeInterfaceFeatureProvider;

  public LcrModule_ProvidePowerFeatureFactory(
      Provider<CardReaderPointer> sessionProvider,
      Provider<PowerFeatureNativeInterface> nativeInterfaceFeatureProvider) {
    this.sessionProvider = sessionProvider;
    this.nativeInterfaceFeatureProvider = nativeInterfaceFeatureProvider;
  }

  /**
   * Only the native interface is resolved here. The pointer's own binding needs a
   * CardReaderFeatureLegacy, so leaving the pointer unresolved also leaves that dependency alone
   * until something asks for the pointer.
   */
  @Override
  public PowerFeatureLegacy get() {
    return providePowerFeature(
        sessionProvider,
        nativeInterfaceFeatureProvider.get());
  }

  public static LcrModule_ProvidePowerFeatureFactory create(
      Provider<CardReaderPointer> sessionProvider,
      Provider<PowerFeatureNativeInterface> nativeInterfaceFeatureProvider) {
    return new LcrModule_ProvidePowerFeatureFactory(
        sessionProvider,
        nativeInterfaceFeatureProvider);
  }

  /**
   * A null feature from LcrModule throws NullPointerException with this message.
   */
  public static PowerFeatureLegacy providePowerFeature(
      Provider<CardReaderPointer> session,
      PowerFeatureNativeInterface nativeInterfaceFeature) {
    return Preconditions.checkNotNull(
        LcrModule.providePowerFeature(session, nativeInterfaceFeature),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
