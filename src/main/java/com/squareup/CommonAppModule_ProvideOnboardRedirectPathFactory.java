/*
 * Supplies the LocalSetting<String> that CommonAppModule.provideOnboardRedirectPath builds over
 * SharedPreferences. Each get() resolves the preferences provider and delegates to the module
 * method. A null return is turned into a NullPointerException with a fixed message.
 */
package com.squareup;

import android.content.SharedPreferences;

import com.squareup.settings.LocalSetting;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonAppModule_ProvideOnboardRedirectPathFactory
    implements Factory<LocalSetting<String>> {
  private final Provider<SharedPreferences> preferencesProvider;

  public CommonAppModule_ProvideOnboardRedirectPathFactory(
      Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public LocalSetting<String> get() {
    return provideOnboardRedirectPath(preferencesProvider.get());
  }

  public static CommonAppModule_ProvideOnboardRedirectPathFactory create(
      Provider<SharedPreferences> preferencesProvider) {
    return new CommonAppModule_ProvideOnboardRedirectPathFactory(preferencesProvider);
  }

  /**
   * Can be called directly with a SharedPreferences, bypassing the stored provider.
   */
  public static LocalSetting<String> provideOnboardRedirectPath(SharedPreferences preferences) {
    return Preconditions.checkNotNull(
        CommonAppModule.provideOnboardRedirectPath(preferences),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
