/*
 * Provides a CheckoutLinksRepository by handing account status settings, the sync service and the
 * auth service to OnlineStoreServiceModule. A factory made by create keeps the three providers.
 * Each get pulls a value from every provider and asks the module for a repository, so whether
 * instances are shared depends on how those providers are scoped. A null result from the module is
 * rejected with a NullPointerException.
 */
package com.squareup.onlinestore.api;

import com.squareup.api.multipassauth.SquareSyncMultiPassAuthService;
import com.squareup.onlinestore.api.squaresync.WeeblySquareSyncService;
import com.squareup.onlinestore.repository.CheckoutLinksRepository;
import com.squareup.settings.server.AccountStatusSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OnlineStoreServiceModule_ProvideRealCheckoutLinksRepositoryFactory implements Factory<CheckoutLinksRepository> {
  private final Provider<AccountStatusSettings> accountStatusSettingsProvider;

  private final Provider<WeeblySquareSyncService> weeblySquareSyncServiceProvider;

  private final Provider<SquareSyncMultiPassAuthService> multiPassAuthServiceProvider;

  public OnlineStoreServiceModule_ProvideRealCheckoutLinksRepositoryFactory(
      Provider<AccountStatusSettings> accountStatusSettingsProvider,
      Provider<WeeblySquareSyncService> weeblySquareSyncServiceProvider,
      Provider<SquareSyncMultiPassAuthService> multiPassAuthServiceProvider) {
    this.accountStatusSettingsProvider = accountStatusSettingsProvider;
    this.weeblySquareSyncServiceProvider = weeblySquareSyncServiceProvider;
    this.multiPassAuthServiceProvider = multiPassAuthServiceProvider;
  }

  @Override
  public CheckoutLinksRepository get() {
    // Providers are read in constructor order: settings first, then the sync service, then the
    // auth service. Every call reads all three again.
    return provideRealCheckoutLinksRepository(accountStatusSettingsProvider.get(), weeblySquareSyncServiceProvider.get(), multiPassAuthServiceProvider.get());
  }

  public static OnlineStoreServiceModule_ProvideRealCheckoutLinksRepositoryFactory create(
      Provider<AccountStatusSettings> accountStatusSettingsProvider,
      Provider<WeeblySquareSyncService> weeblySquareSyncServiceProvider,
      Provider<SquareSyncMultiPassAuthService> multiPassAuthServiceProvider) {
    return new OnlineStoreServiceModule_ProvideRealCheckoutLinksRepositoryFactory(accountStatusSettingsProvider, weeblySquareSyncServiceProvider, multiPassAuthServiceProvider);
  }

  public static CheckoutLinksRepository provideRealCheckoutLinksRepository(
      AccountStatusSettings accountStatusSettings,
      WeeblySquareSyncService weeblySquareSyncService,
      SquareSyncMultiPassAuthService multiPassAuthService) {
    // This static form lets code build a repository from plain values without providers. It still
    // rejects a null returned by the module.
    return Preconditions.checkNotNull(OnlineStoreServiceModule.INSTANCE.provideRealCheckoutLinksRepository(accountStatusSettings, weeblySquareSyncService, multiPassAuthService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
