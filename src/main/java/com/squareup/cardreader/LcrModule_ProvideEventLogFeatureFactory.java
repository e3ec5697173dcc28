/*
 * Builds the EventLogFeatureLegacy through LcrModule's static provideEventLogFeature from two
 * inputs: a CardReaderPointer provider and a resolved event log native interface.
 */
package com.squareup.cardreader;

import com.squareup.cardreader.lcr.EventlogFeatureNativeInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for LcrModule.provideEventLogFeature.
 * Provider parameters are passed through unresolved; the others are resolved on each get().
 */
public final class LcrModule_ProvideEventLogFeatureFactory implements Factory<EventLogFeatureLegacy> {
  /**
   * Kept as a provider and handed over unresolved, so no CardReaderPointer is obtained while the
   * feature is built. When, or whether, it is resolved is up to LcrModule.provideEventLogFeature
   * and the feature it returns.
   */
  private final Provider<CardReaderPointer> sessionProvider;

  private final Provider<EventlogFeatureNativeInterface> nativeInterfaceFeatureProvider;

  public LcrModule_ProvideEventLogFeatureFactory(
      Provider<CardReaderPointer> sessionProvider,
      Provider<EventlogFeatureNativeInterface> nativeInterfaceFeatureProvider) {
    this.sessionProvider = sessionProvider;
    this.nativeInterfaceFeatureProvider = nativeInterfaceFeatureProvider;
  }

  /**
   * Only the native interface is resolved here. The pointer's own binding needs a
   * CardReaderFeatureLegacy, so leaving the pointer unresolved also leaves that dependency alone
   * until something asks for the pointer.
   */
  @Override
  public EventLogFeatureLegacy get() {
    return provideEventLogFeature(
        sessionProvider,
        nativeInterfaceFeatureProvider.get());
  }

  public static LcrModule_ProvideEventLogFeatureFactory create(
      Provider<CardReaderPointer> sessionProvider,
      Provider<EventlogFeatureNativeInterface> nativeInterfaceFeatureProvider) {
    return new LcrModule_ProvideEventLogFeatureFactory(
        sessionProvider,
        nativeInterfaceFeatureProvider);
  }

  /**
   * A null feature from LcrModule throws NullPointerException with this message.
   */
  public static EventLogFeatureLegacy provideEventLogFeature(
      Provider<CardReaderPointer> session,
      EventlogFeatureNativeInterface nativeInterfaceFeature) {
    return Preconditions.checkNotNull(
        LcrModule.provideEventLogFeature(session, nativeInterfaceFeature),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
