/*
 * Builds AccountStatusSettings for dependency injection from six injected providers. The
 * constructor and create() only store the providers; nothing is resolved until get() is called.
 * get() hands the account status provider over as a DoubleCheck lazy wrapper, so it is looked up
 * on first use and reused after that. The response and locale are passed on as live Providers.
 * Features, the inferred-subscription flag and the catalog controller are resolved immediately,
 * and each get() call builds a new AccountStatusSettings.
 */
package com.squareup.settings.server;

import com.squareup.accountstatus.AccountStatusProvider;
import com.squareup.catalogapi.CatalogIntegrationController;
import com.squareup.server.account.protos.AccountStatusResponse;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import java.util.Locale;

import javax.inject.Provider;

/**
 * Each field holds the provider for the constructor argument of the same name.
 */
public final class AccountStatusSettings_Factory implements Factory<AccountStatusSettings> {
  private final Provider<AccountStatusProvider> accountStatusProviderProvider;

  private final Provider<AccountStatusResponse> accountStatusResponseProvider;

  private final Provider<Locale> localeProvider;

  private final Provider<Features> featuresProvider;

  private final Provider<Boolean> hasInferredSubscriptionProvider;

  private final Provider<CatalogIntegrationController> catalogIntegrationControllerProvider;

  public AccountStatusSettings_Factory(
      Provider<AccountStatusProvider> accountStatusProviderProvider,
      Provider<AccountStatusResponse> accountStatusResponseProvider,
      Provider<Locale> localeProvider,
      Provider<Features> featuresProvider,
      Provider<Boolean> hasInferredSubscriptionProvider,
      Provider<CatalogIntegrationController> catalogIntegrationControllerProvider) {
    this.accountStatusProviderProvider = accountStatusProviderProvider;
    this.accountStatusResponseProvider = accountStatusResponseProvider;
    this.localeProvider = localeProvider;
    this.featuresProvider = featuresProvider;
    this.hasInferredSubscriptionProvider = hasInferredSubscriptionProvider;
    this.catalogIntegrationControllerProvider = catalogIntegrationControllerProvider;
  }

  @Override
  public AccountStatusSettings get() {
    // The Boolean from hasInferredSubscriptionProvider is unboxed to a primitive here, so a null
    // value throws a NullPointerException before the settings object is built.
    return newInstance(
        DoubleCheck.lazy(accountStatusProviderProvider),
        accountStatusResponseProvider,
        localeProvider,
        featuresProvider.get(),
        hasInferredSubscriptionProvider.get(),
        catalogIntegrationControllerProvider.get());
  }

  /**
   * Only wraps the providers; no dependency is requested until get() is called.
   */
  public static AccountStatusSettings_Factory create(
      Provider<AccountStatusProvider> accountStatusProviderProvider,
      Provider<AccountStatusResponse> accountStatusResponseProvider,
      Provider<Locale> localeProvider,
      Provider<Features> featuresProvider,
      Provider<Boolean> hasInferredSubscriptionProvider,
      Provider<CatalogIntegrationController> catalogIntegrationControllerProvider) {
    return new AccountStatusSettings_Factory(
        accountStatusProviderProvider,
        accountStatusResponseProvider,
        localeProvider,
        featuresProvider,
        hasInferredSubscriptionProvider,
        catalogIntegrationControllerProvider);
  }

  /**
   * Takes values that are already resolved, so the caller decides which arguments are lazy, live
   * providers or fixed values.
   */
  public static AccountStatusSettings newInstance(
      Lazy<AccountStatusProvider> accountStatusProvider,
      Provider<AccountStatusResponse> accountStatusResponse,
      Provider<Locale> locale,
      Features features,
      boolean hasInferredSubscription,
      CatalogIntegrationController catalogIntegrationController) {
    return new AccountStatusSettings(
        accountStatusProvider,
        accountStatusResponse,
        locale,
        features,
        hasInferredSubscription,
        catalogIntegrationController);
  }
}
