/*
 * Creates a new IposSkipOnboardingProductionExperiment on each get(), passing a Lazy around the
 * storage provider so storage isn't requested while the profile is built. DoubleCheck makes that
 * Lazy call the provider at most once.
 */
package com.squareup.experiments;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class IposSkipOnboardingProductionExperiment_Factory
    implements Factory<IposSkipOnboardingProductionExperiment> {
  private final Provider<ExperimentStorage> storageProvider;

  public IposSkipOnboardingProductionExperiment_Factory(Provider<ExperimentStorage> storageProvider) {
    this.storageProvider = storageProvider;
  }

  @Override public IposSkipOnboardingProductionExperiment get() {
    return newInstance(DoubleCheck.lazy(storageProvider));
  }

  public static IposSkipOnboardingProductionExperiment_Factory create(
      Provider<ExperimentStorage> storageProvider) {
    return new IposSkipOnboardingProductionExperiment_Factory(storageProvider);
  }

  /**
   * Takes an existing Lazy, so the caller controls when and how often storage is resolved.
   */
  public static IposSkipOnboardingProductionExperiment newInstance(
      Lazy<ExperimentStorage> storage) {
    return new IposSkipOnboardingProductionExperiment(storage);
  }
}
