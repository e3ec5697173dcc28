/*
 * Dagger factory for the LocalCardReader of an X2 context. It holds one provider per collaborator:
 * reader info, initializer, firmware updater and payment processor. On each get() it asks all four
 * in that order and hands the values to the module's static provider, which passes them to the
 * LocalCardReader constructor in the same order. Nothing is cached here, so whether
 * LocalCardReader instances are shared depends on the component's scoping.
 */
package com.squareup.cardreader.squid.x2;

import com.squareup.cardreader.CardReaderInfo;
import com.squareup.cardreader.CardReaderInitializer;
import com.squareup.cardreader.FirmwareUpdater;
import com.squareup.cardreader.LocalCardReader;
import com.squareup.cardreader.PaymentProcessor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for the X2 context's local reader, made from its initializer, updater and payment processor.
 */
public final class X2LocalCardReaderModule_ProvideLocalCardReaderFactory implements Factory<LocalCardReader> {
  /**
   * The reader info is the first constructor argument of LocalCardReader.
   */
  private final Provider<CardReaderInfo> cardReaderInfoProvider;

  private final Provider<CardReaderInitializer> cardReaderInitializerProvider;

  private final Provider<FirmwareUpdater> firmwareUpdaterProvider;

  private final Provider<PaymentProcessor> paymentProcessorProvider;

  /**
   * Stores the providers without calling them, so building the factory makes no collaborators.
   * They are made only when get() runs.
   */
  public X2LocalCardReaderModule_ProvideLocalCardReaderFactory(
      Provider<CardReaderInfo> cardReaderInfoProvider,
      Provider<CardReaderInitializer> cardReaderInitializerProvider,
      Provider<FirmwareUpdater> firmwareUpdaterProvider,
      Provider<PaymentProcessor> paymentProcessorProvider) {
    this.cardReaderInfoProvider = cardReaderInfoProvider;
    this.cardReaderInitializerProvider = cardReaderInitializerProvider;
    this.firmwareUpdaterProvider = firmwareUpdaterProvider;
    this.paymentProcessorProvider = paymentProcessorProvider;
  }

  @Override public LocalCardReader get() {
    // Java evaluates these four provider calls left to right: info, initializer, updater, then
    // processor. Any provider that builds a new object on each call gives this reader its own
    // copy.
    return provideLocalCardReader(cardReaderInfoProvider.get(), cardReaderInitializerProvider.get(), firmwareUpdaterProvider.get(), paymentProcessorProvider.get());
  }

  public static X2LocalCardReaderModule_ProvideLocalCardReaderFactory create(
      Provider<CardReaderInfo> cardReaderInfoProvider,
      Provider<CardReaderInitializer> cardReaderInitializerProvider,
      Provider<FirmwareUpdater> firmwareUpdaterProvider,
      Provider<PaymentProcessor> paymentProcessorProvider) {
    // A new factory is returned on each call, holding exactly the providers passed in.
    return new X2LocalCardReaderModule_ProvideLocalCardReaderFactory(cardReaderInfoProvider, cardReaderInitializerProvider, firmwareUpdaterProvider, paymentProcessorProvider);
  }

  /** Proxies {@link X2LocalCardReaderModule#provideLocalCardReader}. */
  public static LocalCardReader provideLocalCardReader(CardReaderInfo cardReaderInfo, CardReaderInitializer cardReaderInitializer, FirmwareUpdater firmwareUpdater, PaymentProcessor paymentProcessor) {
    // Throws NullPointerException with this message if the module yields null. The module builds
    // its result with new, so that does not happen.
    return Preconditions.checkNotNull(X2LocalCardReaderModule.provideLocalCardReader(cardReaderInfo, cardReaderInitializer, firmwareUpdater, paymentProcessor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
