/*
 * Supplies a RealCardReaderFactory by asking its providers for a CardReaderHub and Features and
 * passing both to the module's provideRealCardReaderFactory. create and the constructor only store
 * the module and providers; nothing is built until get is called.
 */
package com.squareup.cardreader;

import com.squareup.settings.server.Features;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GlobalCardReaderModule_ProdWithoutCardReaderFactory_ProvideRealCardReaderFactoryFactory
    implements Factory<RealCardReaderFactory> {
  private final GlobalCardReaderModule.ProdWithoutCardReaderFactory module;

  private final Provider<CardReaderHub> cardReaderHubProvider;

  private final Provider<Features> featuresProvider;

  public GlobalCardReaderModule_ProdWithoutCardReaderFactory_ProvideRealCardReaderFactoryFactory(
      GlobalCardReaderModule.ProdWithoutCardReaderFactory module,
      Provider<CardReaderHub> cardReaderHubProvider,
      Provider<Features> featuresProvider) {
    this.module = module;
    this.cardReaderHubProvider = cardReaderHubProvider;
    this.featuresProvider = featuresProvider;
  }

  @Override
  public RealCardReaderFactory get() {
    // Both providers are asked again on every get, so each call gets whatever hub and features
    // those providers return at that time.
    return provideRealCardReaderFactory(module, cardReaderHubProvider.get(), featuresProvider.get());
  }

  public static GlobalCardReaderModule_ProdWithoutCardReaderFactory_ProvideRealCardReaderFactoryFactory create(
      GlobalCardReaderModule.ProdWithoutCardReaderFactory module,
      Provider<CardReaderHub> cardReaderHubProvider,
      Provider<Features> featuresProvider) {
    return new GlobalCardReaderModule_ProdWithoutCardReaderFactory_ProvideRealCardReaderFactoryFactory(
        module, cardReaderHubProvider, featuresProvider);
  }

  public static RealCardReaderFactory provideRealCardReaderFactory(
      GlobalCardReaderModule.ProdWithoutCardReaderFactory instance, CardReaderHub cardReaderHub,
      Features features) {
    // A null result from the module fails here with the given message, not later where the factory
    // is used.
    return Preconditions.checkNotNull(
        instance.provideRealCardReaderFactory(cardReaderHub, features),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
