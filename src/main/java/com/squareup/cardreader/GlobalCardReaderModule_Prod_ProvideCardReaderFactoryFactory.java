/*
 * Supplies the CardReaderFactory binding by taking a RealCardReaderFactory from its provider and
 * returning it through the Prod module's provideCardReaderFactory. The module and provider are
 * stored at construction, and get does the lookup.
 */
package com.squareup.cardreader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GlobalCardReaderModule_Prod_ProvideCardReaderFactoryFactory
    implements Factory<CardReaderFactory> {
  private final GlobalCardReaderModule.Prod module;

  private final Provider<RealCardReaderFactory> realCardReaderFactoryProvider;

  public GlobalCardReaderModule_Prod_ProvideCardReaderFactoryFactory(
      GlobalCardReaderModule.Prod module,
      Provider<RealCardReaderFactory> realCardReaderFactoryProvider) {
    this.module = module;
    this.realCardReaderFactoryProvider = realCardReaderFactoryProvider;
  }

  @Override
  public CardReaderFactory get() {
    // The real factory is fetched on each get, so this returns the same instance only if that
    // provider does.
    return provideCardReaderFactory(module, realCardReaderFactoryProvider.get());
  }

  public static GlobalCardReaderModule_Prod_ProvideCardReaderFactoryFactory create(
      GlobalCardReaderModule.Prod module,
      Provider<RealCardReaderFactory> realCardReaderFactoryProvider) {
    return new GlobalCardReaderModule_Prod_ProvideCardReaderFactoryFactory(module,
        realCardReaderFactoryProvider);
  }

  public static CardReaderFactory provideCardReaderFactory(
      GlobalCardReaderModule.Prod instance, RealCardReaderFactory cardReaderFactory) {
    // A null result from the module fails immediately with this message.
    return Preconditions.checkNotNull(instance.provideCardReaderFactory(cardReaderFactory),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
