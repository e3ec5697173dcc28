/*
 * Supplies the backing-out-of-sale LocalSetting<Boolean> to the graph. It reads SharedPreferences
 * from its provider and delegates to PasscodesSettingsModule.provideBackingOutOfSaleSetting, and
 * the result is checked for null.
 */
package com.squareup.permissions;

import android.content.SharedPreferences;

import com.squareup.settings.LocalSetting;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PasscodesSettingsModule_ProvideBackingOutOfSaleSettingFactory
    implements Factory<LocalSetting<Boolean>> {
  private final Provider<SharedPreferences> preferencesProvider;

  public PasscodesSettingsModule_ProvideBackingOutOfSaleSettingFactory(
      Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public LocalSetting<Boolean> get() {
    // Every call resolves the preferences again and gets a new setting object, because the module
    // method constructs one each time.
    return provideBackingOutOfSaleSetting(preferencesProvider.get());
  }

  public static PasscodesSettingsModule_ProvideBackingOutOfSaleSettingFactory create(
      Provider<SharedPreferences> preferencesProvider) {
    return new PasscodesSettingsModule_ProvideBackingOutOfSaleSettingFactory(preferencesProvider);
  }

  public static LocalSetting<Boolean> provideBackingOutOfSaleSetting(
      SharedPreferences sharedPreferences) {
    // A null from the module method would throw NullPointerException here with the given message
    // rather than let null into the graph. The module method shown never returns null.
    return Preconditions.checkNotNull(PasscodesSettingsModule.provideBackingOutOfSaleSetting(sharedPreferences),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
