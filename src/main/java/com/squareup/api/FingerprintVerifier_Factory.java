/*
 * Builds FingerprintVerifier objects for Dagger from a single PackageManager provider, read again
 * on every get(). create() builds the factory and newInstance() builds the verifier directly.
 */
package com.squareup.api;

import android.content.pm.PackageManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Dagger factory: each get() builds a new verifier. */
public final class FingerprintVerifier_Factory implements Factory<FingerprintVerifier> {
  private final Provider<PackageManager> packageManagerProvider;

  public FingerprintVerifier_Factory(Provider<PackageManager> packageManagerProvider) {
    this.packageManagerProvider = packageManagerProvider;
  }

  /**
   * The PackageManager is taken at get() time, so each verifier reads signatures through whatever
   * manager the binding supplies then.
   */
  @Override public FingerprintVerifier get() {
    return newInstance(packageManagerProvider.get());
  }

  public static FingerprintVerifier_Factory create(Provider<PackageManager> packageManagerProvider) {
    return new FingerprintVerifier_Factory(packageManagerProvider);
  }

  public static FingerprintVerifier newInstance(PackageManager packageManager) {
    return new FingerprintVerifier(packageManager);
  }
}
