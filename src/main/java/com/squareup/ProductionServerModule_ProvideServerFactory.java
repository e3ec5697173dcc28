/*
 * Supplies the API Server. get reads the account status API url setting and the url redirect
 * setting from their providers, then hands both to ProductionServerModule.provideServer, whose
 * result must not be null.
 */
package com.squareup;

import com.squareup.http.Server;
import com.squareup.http.UrlRedirectSetting;
import com.squareup.settings.server.AccountStatusSettingsApiUrl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProductionServerModule_ProvideServerFactory implements Factory<Server> {
  private final Provider<AccountStatusSettingsApiUrl> accountStatusSettingsApiUrlProvider;

  private final Provider<UrlRedirectSetting> urlRedirectSettingProvider;

  public ProductionServerModule_ProvideServerFactory(Provider<AccountStatusSettingsApiUrl> accountStatusSettingsApiUrlProvider,
      Provider<UrlRedirectSetting> urlRedirectSettingProvider) {
    this.accountStatusSettingsApiUrlProvider = accountStatusSettingsApiUrlProvider;
    this.urlRedirectSettingProvider = urlRedirectSettingProvider;
  }

  @Override
  public Server get() {
    // Both providers are read on each call and the factory caches nothing, so each get builds a
    // server from whatever the bindings supply at that moment.
    return provideServer(accountStatusSettingsApiUrlProvider.get(), urlRedirectSettingProvider.get());
  }

  public static ProductionServerModule_ProvideServerFactory create(Provider<AccountStatusSettingsApiUrl> accountStatusSettingsApiUrlProvider,
      Provider<UrlRedirectSetting> urlRedirectSettingProvider) {
    return new ProductionServerModule_ProvideServerFactory(accountStatusSettingsApiUrlProvider, urlRedirectSettingProvider);
  }

  public static Server provideServer(AccountStatusSettingsApiUrl accountStatusSettingsApiUrl, UrlRedirectSetting urlRedirectSetting) {
    // If the module method returns null, this fails with a NullPointerException carrying this
    // message, and consumers never receive a null Server.
    return Preconditions.checkNotNull(ProductionServerModule.provideServer(accountStatusSettingsApiUrl, urlRedirectSetting), "Cannot return null from a non-@Nullable @Provides method");
  }
}
