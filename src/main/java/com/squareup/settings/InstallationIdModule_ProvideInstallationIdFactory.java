/*
 * Dagger factory for the installation id String: get() pulls SharedPreferences and an
 * InstallationIdGenerator from their providers and passes both to
 * InstallationIdModule.provideInstallationId through the static helper, which a component holding
 * both objects can also call directly.
 */
package com.squareup.settings;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InstallationIdModule_ProvideInstallationIdFactory implements Factory<String> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<InstallationIdGenerator> generatorProvider;

  public InstallationIdModule_ProvideInstallationIdFactory(
      Provider<SharedPreferences> preferencesProvider,
      Provider<InstallationIdGenerator> generatorProvider) {
    this.preferencesProvider = preferencesProvider;
    this.generatorProvider = generatorProvider;
  }

  @Override
  public String get() {
    // Each get() asks both providers again and rebuilds the id through the module; this factory
    // caches nothing.
    return provideInstallationId(preferencesProvider.get(), generatorProvider.get());
  }

  public static InstallationIdModule_ProvideInstallationIdFactory create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<InstallationIdGenerator> generatorProvider) {
    return new InstallationIdModule_ProvideInstallationIdFactory(preferencesProvider, generatorProvider);
  }

  public static String provideInstallationId(SharedPreferences preferences,
      InstallationIdGenerator installationIdGenerator) {
    // A null id throws NullPointerException with this message instead of being injected.
    return Preconditions.checkNotNull(
        InstallationIdModule.provideInstallationId(preferences, installationIdGenerator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
