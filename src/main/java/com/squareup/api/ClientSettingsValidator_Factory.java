/*
 * Builds ClientSettingsValidator objects for Dagger from six providers, one per constructor
 * argument, each read on every get(). The Scheduler type here is io.reactivex's, not the rx one
 * ClientSettingsCache takes. Dagger keys bindings by type, so these schedulers come from different
 * bindings than the cache's. create() and newInstance() let generated component code build the
 * factory or the validator directly.
 */
package com.squareup.api;

import android.content.res.Resources;
import com.squareup.server.api.ConnectService;
import io.reactivex.Scheduler;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Dagger factory: each get() builds a new validator. */
public final class ClientSettingsValidator_Factory implements Factory<ClientSettingsValidator> {
  private final Provider<ConnectService> connectServiceProvider;
  /**
   * Both scheduler providers have the same type and no qualifier in this class, so position alone
   * keeps them apart: main is second and file is third, in the constructor, create() and
   * newInstance() alike.
   */
  private final Provider<Scheduler> mainSchedulerProvider;
  private final Provider<Scheduler> fileSchedulerProvider;
  private final Provider<FingerprintVerifier> fingerprintVerifierProvider;
  /**
   * This provider is read on every get(), so whether validators share one ClientSettingsCache
   * depends on how the cache is bound, not on this factory.
   */
  private final Provider<ClientSettingsCache> clientSettingsCacheProvider;
  private final Provider<Resources> resourcesProvider;

  public ClientSettingsValidator_Factory(Provider<ConnectService> connectServiceProvider, Provider<Scheduler> mainSchedulerProvider, Provider<Scheduler> fileSchedulerProvider, Provider<FingerprintVerifier> fingerprintVerifierProvider, Provider<ClientSettingsCache> clientSettingsCacheProvider, Provider<Resources> resourcesProvider) {
    this.connectServiceProvider = connectServiceProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.fileSchedulerProvider = fileSchedulerProvider;
    this.fingerprintVerifierProvider = fingerprintVerifierProvider;
    this.clientSettingsCacheProvider = clientSettingsCacheProvider;
    this.resourcesProvider = resourcesProvider;
  }

  /**
   * Values go to newInstance in constructor order. Reordering the validator's parameters without
   * matching this call would pass one scheduler in place of the other without any compile error.
   */
  @Override public ClientSettingsValidator get() {
    return newInstance(connectServiceProvider.get(), mainSchedulerProvider.get(), fileSchedulerProvider.get(), fingerprintVerifierProvider.get(), clientSettingsCacheProvider.get(), resourcesProvider.get());
  }

  public static ClientSettingsValidator_Factory create(Provider<ConnectService> connectServiceProvider, Provider<Scheduler> mainSchedulerProvider, Provider<Scheduler> fileSchedulerProvider, Provider<FingerprintVerifier> fingerprintVerifierProvider, Provider<ClientSettingsCache> clientSettingsCacheProvider, Provider<Resources> resourcesProvider) {
    return new ClientSettingsValidator_Factory(connectServiceProvider, mainSchedulerProvider, fileSchedulerProvider, fingerprintVerifierProvider, clientSettingsCacheProvider, resourcesProvider);
  }

  public static ClientSettingsValidator newInstance(ConnectService connectService, Scheduler mainScheduler, Scheduler fileScheduler, FingerprintVerifier fingerprintVerifier, ClientSettingsCache clientSettingsCache, Resources resources) {
    return new ClientSettingsValidator(connectService, mainScheduler, fileScheduler, fingerprintVerifier, clientSettingsCache, resources);
  }
}
