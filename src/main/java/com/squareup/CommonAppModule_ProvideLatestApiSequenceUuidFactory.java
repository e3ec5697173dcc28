/*
 * Supplies the LocalSetting<String> returned by CommonAppModule.provideLatestApiSequenceUuid. The
 * SharedPreferences are fetched from the provider on each get(), and the result is passed to the
 * module method. A null result raises a NullPointerException instead of reaching the injection
 * site.
 */
package com.squareup;

import android.content.SharedPreferences;

import com.squareup.settings.LocalSetting;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonAppModule_ProvideLatestApiSequenceUuidFactory
    implements Factory<LocalSetting<String>> {
  private final Provider<SharedPreferences> preferencesProvider;

  public CommonAppModule_ProvideLatestApiSequenceUuidFactory(
      Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public LocalSetting<String> get() {
    return provideLatestApiSequenceUuid(preferencesProvider.get());
  }

  public static CommonAppModule_ProvideLatestApiSequenceUuidFactory create(
      Provider<SharedPreferences> preferencesProvider) {
    return new CommonAppModule_ProvideLatestApiSequenceUuidFactory(preferencesProvider);
  }

  /**
   * Can be called directly with a SharedPreferences when no factory instance is available.
   */
  public static LocalSetting<String> provideLatestApiSequenceUuid(
      SharedPreferences preferences) {
    return Preconditions.checkNotNull(
        CommonAppModule.provideLatestApiSequenceUuid(preferences),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
