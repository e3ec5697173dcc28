/*
 * Builds a SplashScreenExperiment whose ExperimentStorage is wrapped in a Lazy, so storage is not
 * resolved when the experiment is created.
 */
package com.squareup.experiments;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashScreenExperiment_Factory implements Factory<SplashScreenExperiment> {
  private final Provider<ExperimentStorage> storageProvider;

  public SplashScreenExperiment_Factory(Provider<ExperimentStorage> storageProvider) {
    this.storageProvider = storageProvider;
  }

  @Override
  public SplashScreenExperiment get() {
    // DoubleCheck.lazy resolves the provider on the first get() and returns that same instance
    // afterwards. A new Lazy is made for each experiment.
    return new SplashScreenExperiment(DoubleCheck.lazy(storageProvider));
  }

  public static SplashScreenExperiment_Factory create(
      Provider<ExperimentStorage> storageProvider) {
    return new SplashScreenExperiment_Factory(storageProvider);
  }

  public static SplashScreenExperiment newInstance(Lazy<ExperimentStorage> storage) {
    return new SplashScreenExperiment(storage);
  }
}
