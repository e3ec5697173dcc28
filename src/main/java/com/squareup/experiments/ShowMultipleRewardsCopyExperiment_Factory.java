/*
 * Supplies ShowMultipleRewardsCopyExperiment instances to Dagger. The experiment gets a lazy view
 * of the storage provider, so storage is resolved only when the experiment first uses it. create
 * builds the factory, and get or newInstance build experiments.
 */
package com.squareup.experiments;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShowMultipleRewardsCopyExperiment_Factory
    implements Factory<ShowMultipleRewardsCopyExperiment> {
  private final Provider<ExperimentStorage> storageProvider;

  public ShowMultipleRewardsCopyExperiment_Factory(
      Provider<ExperimentStorage> storageProvider) {
    this.storageProvider = storageProvider;
  }

  @Override
  public ShowMultipleRewardsCopyExperiment get() {
    // Each call wraps the provider in a fresh memoizing Lazy, so every experiment resolves storage
    // at most once and only on first use.
    return newInstance(DoubleCheck.lazy(storageProvider));
  }

  public static ShowMultipleRewardsCopyExperiment_Factory create(
      Provider<ExperimentStorage> storageProvider) {
    return new ShowMultipleRewardsCopyExperiment_Factory(storageProvider);
  }

  public static ShowMultipleRewardsCopyExperiment newInstance(Lazy<ExperimentStorage> storage) {
    return new ShowMultipleRewardsCopyExperiment(storage);
  }
}
