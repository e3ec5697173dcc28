/*
 * Supplies the after-log-out LocalSetting<Boolean> to the graph. It takes SharedPreferences from
 * its provider and calls PasscodesSettingsModule.provideAfterLogOutSetting, then rejects a null
 * result.
 */
package com.squareup.permissions;

import android.content.SharedPreferences;

import com.squareup.settings.LocalSetting;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PasscodesSettingsModule_ProvideAfterLogOutSettingFactory
    implements Factory<LocalSetting<Boolean>> {
  private final Provider<SharedPreferences> preferencesProvider;

  public PasscodesSettingsModule_ProvideAfterLogOutSettingFactory(
      Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public LocalSetting<Boolean> get() {
    // The preferences are resolved anew on each call, and the module method builds a new
    // BooleanLocalSetting each time, so repeated get() calls return separate objects.
    return provideAfterLogOutSetting(preferencesProvider.get());
  }

  public static PasscodesSettingsModule_ProvideAfterLogOutSettingFactory create(
      Provider<SharedPreferences> preferencesProvider) {
    return new PasscodesSettingsModule_ProvideAfterLogOutSettingFactory(preferencesProvider);
  }

  public static LocalSetting<Boolean> provideAfterLogOutSetting(
      SharedPreferences sharedPreferences) {
    // checkNotNull throws NullPointerException with this message if the module returns null, which
    // keeps the non-nullable binding contract. The module method as shown always returns a new
    // object.
    return Preconditions.checkNotNull(PasscodesSettingsModule.provideAfterLogOutSetting(sharedPreferences),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
