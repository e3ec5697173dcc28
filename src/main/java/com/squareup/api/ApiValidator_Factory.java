/*
 * Supplies ApiValidator instances to Dagger by holding one Provider per constructor argument and
 * reading every provider on each get() call, so each call builds a new ApiValidator from the
 * current provider values. create wraps the providers in a factory, and newInstance calls the
 * constructor directly with already resolved values, in the same argument order.
 */
package com.squareup.api;

import android.content.res.Resources;

import com.squareup.AppDelegate;
import com.squareup.account.LegacyAuthenticator;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiValidator_Factory implements Factory<ApiValidator> {
  private final Provider<AppDelegate> appDelegateProvider;

  private final Provider<LegacyAuthenticator> authenticatorProvider;

  private final Provider<Features> featuresProvider;

  private final Provider<Resources> resourcesProvider;

  /**
   * Boxed because Provider needs an object type; get() unboxes it, so this provider must not yield
   * null, or get() throws NullPointerException.
   */
  private final Provider<Boolean> isReaderSdkProvider;

  private final Provider<ClientSettingsValidator> clientSettingsValidatorProvider;

  private final Provider<AccountStatusSettings> accountStatusSettingsProvider;

  public ApiValidator_Factory(Provider<AppDelegate> appDelegateProvider,
      Provider<LegacyAuthenticator> authenticatorProvider, Provider<Features> featuresProvider,
      Provider<Resources> resourcesProvider, Provider<Boolean> isReaderSdkProvider,
      Provider<ClientSettingsValidator> clientSettingsValidatorProvider,
      Provider<AccountStatusSettings> accountStatusSettingsProvider) {
    this.appDelegateProvider = appDelegateProvider;
    this.authenticatorProvider = authenticatorProvider;
    this.featuresProvider = featuresProvider;
    this.resourcesProvider = resourcesProvider;
    this.isReaderSdkProvider = isReaderSdkProvider;
    this.clientSettingsValidatorProvider = clientSettingsValidatorProvider;
    this.accountStatusSettingsProvider = accountStatusSettingsProvider;
  }

  @Override
  public ApiValidator get() {
    // Each get() resolves all seven providers afresh; whether those return shared or new objects
    // is up to the providers.
    return newInstance(appDelegateProvider.get(), authenticatorProvider.get(),
        featuresProvider.get(),
        resourcesProvider.get(),
        isReaderSdkProvider.get().booleanValue(),
        clientSettingsValidatorProvider.get(),
        accountStatusSettingsProvider.get());
  }

  public static ApiValidator_Factory create(Provider<AppDelegate> appDelegateProvider,
      Provider<LegacyAuthenticator> authenticatorProvider, Provider<Features> featuresProvider,
      Provider<Resources> resourcesProvider, Provider<Boolean> isReaderSdkProvider,
      Provider<ClientSettingsValidator> clientSettingsValidatorProvider,
      Provider<AccountStatusSettings> accountStatusSettingsProvider) {
    return new ApiValidator_Factory(appDelegateProvider, authenticatorProvider, featuresProvider,
        resourcesProvider, isReaderSdkProvider, clientSettingsValidatorProvider,
        accountStatusSettingsProvider);
  }

  /**
   * Builds an ApiValidator without providers, for callers that already hold the resolved
   * dependencies.
   */
  public static ApiValidator newInstance(AppDelegate appDelegate,
      LegacyAuthenticator authenticator, Features features, Resources resources,
      boolean isReaderSdk, ClientSettingsValidator clientSettingsValidator,
      AccountStatusSettings accountStatusSettings) {
    return new ApiValidator(appDelegate, authenticator, features, resources, isReaderSdk,
        clientSettingsValidator, accountStatusSettings);
  }
}
