package com.squareup.cardreader;

import com.squareup.cardreader.lcr.FirmwareUpdateFeatureNativeInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for FirmwareUpdateFeatureLegacy in the reader components' form. The components
 * also hand in the reader constants, which the feature's constructor does not take; they are kept
 * here unresolved and unused. Each get() builds a new feature.
 */
public final class FirmwareUpdateFeatureLegacy_Factory
    implements Factory<FirmwareUpdateFeatureLegacy> {
  private final Provider<CardReaderPointer> sessionProvider;

  private final Provider<CardReaderConstants> cardReaderConstantsProvider;

  private final Provider<FirmwareUpdateFeatureNativeInterface> firmwareNativeProvider;

  public FirmwareUpdateFeatureLegacy_Factory(
      Provider<CardReaderPointer> sessionProvider,
      Provider<CardReaderConstants> cardReaderConstantsProvider,
      Provider<FirmwareUpdateFeatureNativeInterface> firmwareNativeProvider) {
    this.sessionProvider = sessionProvider;
    this.cardReaderConstantsProvider = cardReaderConstantsProvider;
    this.firmwareNativeProvider = firmwareNativeProvider;
  }

  /** The session is passed as its Provider, so the feature reads the current pointer later. */
  @Override
  public FirmwareUpdateFeatureLegacy get() {
    return newInstance(sessionProvider, firmwareNativeProvider.get());
  }

  public static FirmwareUpdateFeatureLegacy_Factory create(
      Provider<CardReaderPointer> sessionProvider,
      Provider<CardReaderConstants> cardReaderConstantsProvider,
      Provider<FirmwareUpdateFeatureNativeInterface> firmwareNativeProvider) {
    return new FirmwareUpdateFeatureLegacy_Factory(
        sessionProvider, cardReaderConstantsProvider, firmwareNativeProvider);
  }

  public static FirmwareUpdateFeatureLegacy newInstance(
      Provider<CardReaderPointer> sessionProvider,
      FirmwareUpdateFeatureNativeInterface firmwareNative) {
    return new FirmwareUpdateFeatureLegacy(sessionProvider, firmwareNative);
  }
}
