/*
 * Supplies an rx-preferences Preference holding a map from String to Boolean by passing an
 * RxSharedPreferences instance and a Gson from the shadow package to the static
 * QueueRootModule.provideCorruptQueuePreference. get resolves the preferences provider before the
 * Gson provider and forwards both through the static helper, which can also be called directly
 * with instances already held.
 */
package com.squareup.queue;

import com.f2prateek.rx.preferences2.Preference;
import com.f2prateek.rx.preferences2.RxSharedPreferences;
import java.util.Map;
import shadow.com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class QueueRootModule_ProvideCorruptQueuePreferenceFactory implements Factory<Preference<Map<String, Boolean>>> {
  private final Provider<RxSharedPreferences> rxSharedPreferencesProvider;

  private final Provider<Gson> gsonProvider;

  public QueueRootModule_ProvideCorruptQueuePreferenceFactory(Provider<RxSharedPreferences> rxSharedPreferencesProvider,
      Provider<Gson> gsonProvider) {
    this.rxSharedPreferencesProvider = rxSharedPreferencesProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Preference<Map<String, Boolean>> get() {
    return provideCorruptQueuePreference(rxSharedPreferencesProvider.get(), gsonProvider.get());
  }

  public static QueueRootModule_ProvideCorruptQueuePreferenceFactory create(Provider<RxSharedPreferences> rxSharedPreferencesProvider,
      Provider<Gson> gsonProvider) {
    return new QueueRootModule_ProvideCorruptQueuePreferenceFactory(rxSharedPreferencesProvider, gsonProvider);
  }

  public static Preference<Map<String, Boolean>> provideCorruptQueuePreference(RxSharedPreferences rxSharedPreferences, Gson gson) {
    // Unlike the QueueModule factories, this one delegates to QueueRootModule, but a null result
    // still throws a NullPointerException with the message below.
    return Preconditions.checkNotNull(QueueRootModule.provideCorruptQueuePreference(rxSharedPreferences, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
