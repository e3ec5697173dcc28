/*
 * Creates a new IposSkipOnboardingStagingExperiment on each get() with a Lazy over the storage
 * provider, so storage isn't requested until the profile first needs it; DoubleCheck makes that
 * Lazy call the provider at most once.
 */
package com.squareup.experiments;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class IposSkipOnboardingStagingExperiment_Factory
    implements Factory<IposSkipOnboardingStagingExperiment> {
  private final Provider<ExperimentStorage> storageProvider;

  public IposSkipOnboardingStagingExperiment_Factory(Provider<ExperimentStorage> storageProvider) {
    this.storageProvider = storageProvider;
  }

  @Override public IposSkipOnboardingStagingExperiment get() {
    return newInstance(DoubleCheck.lazy(storageProvider));
  }

  public static IposSkipOnboardingStagingExperiment_Factory create(
      Provider<ExperimentStorage> storageProvider) {
    return new IposSkipOnboardingStagingExperiment_Factory(storageProvider);
  }

  /**
   * Direct constructor call for callers that already hold a Lazy.
   */
  public static IposSkipOnboardingStagingExperiment newInstance(Lazy<ExperimentStorage> storage) {
    return new IposSkipOnboardingStagingExperiment(storage);
  }
}
