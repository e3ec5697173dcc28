/*
 * Dagger factory that gets an ApiUrlSelector by calling
 * ProductionServerModule.provideApiUrlSelector with a logger taken from its one provider.
 */
package com.squareup;

import com.squareup.log.OhSnapLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProductionServerModule_ProvideApiUrlSelectorFactory implements Factory<ApiUrlSelector> {
  private final Provider<OhSnapLogger> ohSnapLoggerProvider;

  public ProductionServerModule_ProvideApiUrlSelectorFactory(
      Provider<OhSnapLogger> ohSnapLoggerProvider) {
    this.ohSnapLoggerProvider = ohSnapLoggerProvider;
  }

  @Override
  public ApiUrlSelector get() {
    return provideApiUrlSelector(ohSnapLoggerProvider.get());
  }

  public static ProductionServerModule_ProvideApiUrlSelectorFactory create(
      Provider<OhSnapLogger> ohSnapLoggerProvider) {
    return new ProductionServerModule_ProvideApiUrlSelectorFactory(ohSnapLoggerProvider);
  }

  /**
   * Calls the module method and rejects a null result with the given message, so get() never
   * returns null. The module builds a new ApiUrlSelector on every call, so no selector is shared
   * by this factory.
   */
  public static ApiUrlSelector provideApiUrlSelector(OhSnapLogger ohSnapLogger) {
    return Preconditions.checkNotNull(
        ProductionServerModule.provideApiUrlSelector(ohSnapLogger),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
