/*
 * Supplies a GsonLocalSettingFactory typed to SingleImagePicasso.UriOverride, built by
 * CommonLoggedInModule.provideSettingFactory from a Gson and SharedPreferences. Each get() fetches
 * both dependencies afresh and passes them through. The factory holds only the two providers.
 */
package com.squareup;

import android.content.SharedPreferences;

import com.squareup.merchantimages.SingleImagePicasso;
import com.squareup.settings.GsonLocalSettingFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import shadow.com.google.gson.Gson;

public final class CommonLoggedInModule_ProvideSettingFactoryFactory implements Factory<GsonLocalSettingFactory<SingleImagePicasso.UriOverride>> {
  private final Provider<Gson> gsonProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public CommonLoggedInModule_ProvideSettingFactoryFactory(Provider<Gson> gsonProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.gsonProvider = gsonProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public GsonLocalSettingFactory<SingleImagePicasso.UriOverride> get() {
    return provideSettingFactory(gsonProvider.get(), preferencesProvider.get());
  }

  public static CommonLoggedInModule_ProvideSettingFactoryFactory create(Provider<Gson> gsonProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new CommonLoggedInModule_ProvideSettingFactoryFactory(gsonProvider, preferencesProvider);
  }

  /**
   * Static form for callers that already hold the Gson and preferences. Only the return value is
   * checked, and a null one throws a NullPointerException with the message below.
   */
  public static GsonLocalSettingFactory<SingleImagePicasso.UriOverride> provideSettingFactory(Gson gson,
      SharedPreferences preferences) {
    return Preconditions.checkNotNull(CommonLoggedInModule.provideSettingFactory(gson, preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
