/*
 * Builds FirmwareUpdateFeature from three providers. The constants and native interface are
 * resolved on each get, but the card reader pointer is handed over as the Provider itself.
 * FirmwareUpdateFeature therefore decides when, and how often, to ask for a pointer. Every get
 * constructs a new instance.
 */
package com.squareup.cardreader;

import com.squareup.cardreader.lcr.FirmwareUpdateFeatureNativeInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FirmwareUpdateFeature_Factory implements Factory<FirmwareUpdateFeature> {
  private final Provider<CardReaderPointer> cardReaderPointerProvider;
  private final Provider<CardReaderConstants> cardReaderConstantsProvider;
  private final Provider<FirmwareUpdateFeatureNativeInterface> firmwareUpdateFeatureNativeProvider;

  public FirmwareUpdateFeature_Factory(Provider<CardReaderPointer> cardReaderPointerProvider,
      Provider<CardReaderConstants> cardReaderConstantsProvider,
      Provider<FirmwareUpdateFeatureNativeInterface> firmwareUpdateFeatureNativeProvider) {
    this.cardReaderPointerProvider = cardReaderPointerProvider;
    this.cardReaderConstantsProvider = cardReaderConstantsProvider;
    this.firmwareUpdateFeatureNativeProvider = firmwareUpdateFeatureNativeProvider;
  }

  @Override
  public FirmwareUpdateFeature get() {
    // cardReaderPointerProvider is passed without calling get, so no pointer is fetched while the
    // feature is being built.
    return new FirmwareUpdateFeature(cardReaderPointerProvider, cardReaderConstantsProvider.get(), firmwareUpdateFeatureNativeProvider.get());
  }

  public static FirmwareUpdateFeature_Factory create(
      Provider<CardReaderPointer> cardReaderPointerProvider,
      Provider<CardReaderConstants> cardReaderConstantsProvider,
      Provider<FirmwareUpdateFeatureNativeInterface> firmwareUpdateFeatureNativeProvider) {
    return new FirmwareUpdateFeature_Factory(cardReaderPointerProvider, cardReaderConstantsProvider, firmwareUpdateFeatureNativeProvider);
  }

  /** Proxies {@link FirmwareUpdateFeature#FirmwareUpdateFeature}. */
  public static FirmwareUpdateFeature newInstance(
      Provider<CardReaderPointer> cardReaderPointer, Object cardReaderConstants,
      FirmwareUpdateFeatureNativeInterface firmwareUpdateFeatureNative) {
    // The Object-typed constants argument is cast to CardReaderConstants. A non-null value of
    // another type throws ClassCastException here.
    return new FirmwareUpdateFeature(cardReaderPointer, (CardReaderConstants) cardReaderConstants, firmwareUpdateFeatureNative);
  }
}
