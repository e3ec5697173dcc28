/*
 * Supplies a UrlRedirectSetting to a Dagger graph. get takes a Features object from its provider
 * and passes it to CommonAppModule.provideUrlRedirectSetting, throwing NullPointerException if the
 * result is null.
 */
package com.squareup;

import com.squareup.http.UrlRedirectSetting;
import com.squareup.settings.server.Features;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonAppModule_ProvideUrlRedirectSettingFactory implements Factory<UrlRedirectSetting> {
  private final Provider<Features> featuresProvider;

  public CommonAppModule_ProvideUrlRedirectSettingFactory(Provider<Features> featuresProvider) {
    this.featuresProvider = featuresProvider;
  }

  @Override
  public UrlRedirectSetting get() {
    // Features is fetched on every get, so each call sees the instance the graph supplies at that
    // time.
    return provideUrlRedirectSetting(featuresProvider.get());
  }

  public static CommonAppModule_ProvideUrlRedirectSettingFactory create(Provider<Features> featuresProvider) {
    return new CommonAppModule_ProvideUrlRedirectSettingFactory(featuresProvider);
  }

  public static UrlRedirectSetting provideUrlRedirectSetting(Features features) {
    return Preconditions.checkNotNull(CommonAppModule.provideUrlRedirectSetting(features), "Cannot return null from a non-@Nullable @Provides method");
  }
}
