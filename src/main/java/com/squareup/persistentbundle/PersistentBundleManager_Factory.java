/*
 * Builds a PersistentBundleManager for Dagger, taking the SharedPreferencesBundleStore from a
 * provider, so the manager it returns goes through the public injected constructor.
 */
package com.squareup.persistentbundle;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PersistentBundleManager_Factory implements Factory<PersistentBundleManager> {
  private final Provider<SharedPreferencesBundleStore> storeProvider;

  public PersistentBundleManager_Factory(Provider<SharedPreferencesBundleStore> storeProvider) {
    this.storeProvider = storeProvider;
  }

  /**
   * Each call asks the provider again and builds a new manager.
   */
  @Override public PersistentBundleManager get() {
    return newInstance(storeProvider.get());
  }

  public static PersistentBundleManager_Factory create(
      Provider<SharedPreferencesBundleStore> storeProvider) {
    return new PersistentBundleManager_Factory(storeProvider);
  }

  public static PersistentBundleManager newInstance(SharedPreferencesBundleStore store) {
    return new PersistentBundleManager(store);
  }
}
