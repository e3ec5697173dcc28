/*
 * Supplies ReaderSdkLogoutListener objects for dependency injection from five providers. The
 * constructor and create only keep the providers. get resolves all five at call time and passes
 * them to newInstance, which invokes the listener's constructor. Every get returns a new listener,
 * so sharing a single listener depends on how this factory is bound, not on the factory itself.
 */
package com.squareup.sdk.reader.authorization;

import com.squareup.account.LegacyAuthenticator;
import com.squareup.api.ApiAddCardOnFileController;
import com.squareup.api.ApiReaderSettingsController;
import com.squareup.api.ApiTransactionController;
import com.squareup.api.ApiTransactionState;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReaderSdkLogoutListener_Factory implements Factory<ReaderSdkLogoutListener> {
  private final Provider<LegacyAuthenticator> authenticatorProvider;

  private final Provider<ApiTransactionController> apiTransactionControllerProvider;

  private final Provider<ApiReaderSettingsController> apiReaderSettingsControllerProvider;

  private final Provider<ApiAddCardOnFileController> apiAddCardOnFileControllerProvider;

  private final Provider<ApiTransactionState> apiTransactionStateProvider;

  public ReaderSdkLogoutListener_Factory(Provider<LegacyAuthenticator> authenticatorProvider,
      Provider<ApiTransactionController> apiTransactionControllerProvider,
      Provider<ApiReaderSettingsController> apiReaderSettingsControllerProvider,
      Provider<ApiAddCardOnFileController> apiAddCardOnFileControllerProvider,
      Provider<ApiTransactionState> apiTransactionStateProvider) {
    this.authenticatorProvider = authenticatorProvider;
    this.apiTransactionControllerProvider = apiTransactionControllerProvider;
    this.apiReaderSettingsControllerProvider = apiReaderSettingsControllerProvider;
    this.apiAddCardOnFileControllerProvider = apiAddCardOnFileControllerProvider;
    this.apiTransactionStateProvider = apiTransactionStateProvider;
  }

  /**
   * The providers are resolved in the order of the listener's constructor parameters. All five
   * types differ, so a swapped argument would fail to compile rather than bind the wrong object.
   */
  @Override
  public ReaderSdkLogoutListener get() {
    return newInstance(authenticatorProvider.get(),
        apiTransactionControllerProvider.get(),
        apiReaderSettingsControllerProvider.get(),
        apiAddCardOnFileControllerProvider.get(),
        apiTransactionStateProvider.get());
  }

  /**
   * This is the static form of the constructor, and none of the providers are called here.
   */
  public static ReaderSdkLogoutListener_Factory create(Provider<LegacyAuthenticator> authenticatorProvider,
      Provider<ApiTransactionController> apiTransactionControllerProvider,
      Provider<ApiReaderSettingsController> apiReaderSettingsControllerProvider,
      Provider<ApiAddCardOnFileController> apiAddCardOnFileControllerProvider,
      Provider<ApiTransactionState> apiTransactionStateProvider) {
    return new ReaderSdkLogoutListener_Factory(authenticatorProvider, apiTransactionControllerProvider, apiReaderSettingsControllerProvider, apiAddCardOnFileControllerProvider, apiTransactionStateProvider);
  }

  /**
   * Builds a listener from resolved values. The listener does not subscribe to logout events until
   * its onEnterScope runs, so one made here does nothing until it is registered with a Mortar
   * scope.
   */
  public static ReaderSdkLogoutListener newInstance(LegacyAuthenticator authenticator,
      ApiTransactionController apiTransactionController,
      ApiReaderSettingsController apiReaderSettingsController,
      ApiAddCardOnFileController apiAddCardOnFileController,
      ApiTransactionState apiTransactionState) {
    return new ReaderSdkLogoutListener(authenticator, apiTransactionController, apiReaderSettingsController, apiAddCardOnFileController, apiTransactionState);
  }
}
