/*
 * Dagger factory for ReaderSdkIntentParser with one provider for each constructor argument. get()
 * resolves all four providers at call time and builds a new parser through newInstance.
 */
package com.squareup.ui.main;

import com.squareup.api.ApiAddCardOnFileController;
import com.squareup.api.ApiReaderSettingsController;
import com.squareup.log.OhSnapLogger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReaderSdkIntentParser_Factory implements Factory<ReaderSdkIntentParser> {
  /**
   * Providers are kept unresolved until get(), so creating the factory fetches nothing.
   */
  private final Provider<OhSnapLogger> ohSnapProvider;

  private final Provider<ApiTransactionFactory.Parser> apiTransactionFactoryParserProvider;

  private final Provider<ApiReaderSettingsController> apiReaderSettingsControllerProvider;

  private final Provider<ApiAddCardOnFileController> apiAddCustomerCardControllerProvider;

  public ReaderSdkIntentParser_Factory(Provider<OhSnapLogger> ohSnapProvider,
      Provider<ApiTransactionFactory.Parser> apiTransactionFactoryParserProvider,
      Provider<ApiReaderSettingsController> apiReaderSettingsControllerProvider,
      Provider<ApiAddCardOnFileController> apiAddCustomerCardControllerProvider) {
    this.ohSnapProvider = ohSnapProvider;
    this.apiTransactionFactoryParserProvider = apiTransactionFactoryParserProvider;
    this.apiReaderSettingsControllerProvider = apiReaderSettingsControllerProvider;
    this.apiAddCustomerCardControllerProvider = apiAddCustomerCardControllerProvider;
  }

  @Override
  public ReaderSdkIntentParser get() {
    return newInstance(ohSnapProvider.get(),
        apiTransactionFactoryParserProvider.get(), apiReaderSettingsControllerProvider.get(),
        apiAddCustomerCardControllerProvider.get());
  }

  /**
   * Static helper that only wraps the four providers in a new factory.
   */
  public static ReaderSdkIntentParser_Factory create(Provider<OhSnapLogger> ohSnapProvider,
      Provider<ApiTransactionFactory.Parser> apiTransactionFactoryParserProvider,
      Provider<ApiReaderSettingsController> apiReaderSettingsControllerProvider,
      Provider<ApiAddCardOnFileController> apiAddCustomerCardControllerProvider) {
    return new ReaderSdkIntentParser_Factory(ohSnapProvider, apiTransactionFactoryParserProvider,
        apiReaderSettingsControllerProvider, apiAddCustomerCardControllerProvider);
  }

  /**
   * The parser arrives typed as Object and is cast to ApiTransactionFactory.Parser before
   * construction; any other type throws ClassCastException.
   */
  public static ReaderSdkIntentParser newInstance(OhSnapLogger ohSnap,
      Object apiTransactionFactoryParser, ApiReaderSettingsController apiReaderSettingsController,
      ApiAddCardOnFileController apiAddCustomerCardController) {
    return new ReaderSdkIntentParser(ohSnap,
        (ApiTransactionFactory.Parser) apiTransactionFactoryParser, apiReaderSettingsController,
        apiAddCustomerCardController);
  }
}
