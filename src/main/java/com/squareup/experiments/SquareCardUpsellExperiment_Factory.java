/*
 * Dagger factory for SquareCardUpsellExperiment. get wraps the storage provider with
 * DoubleCheck.lazy and hands it to newInstance, so each experiment resolves storage at most once,
 * on first use.
 */
package com.squareup.experiments;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SquareCardUpsellExperiment_Factory implements Factory<SquareCardUpsellExperiment> {
  private final Provider<ExperimentStorage> storageProvider;

  public SquareCardUpsellExperiment_Factory(Provider<ExperimentStorage> storageProvider) {
    this.storageProvider = storageProvider;
  }

  @Override
  public SquareCardUpsellExperiment get() {
    return newInstance(DoubleCheck.lazy(storageProvider));
  }

  public static SquareCardUpsellExperiment_Factory create(
      Provider<ExperimentStorage> storageProvider) {
    return new SquareCardUpsellExperiment_Factory(storageProvider);
  }

  /**
   * Lets a caller that already holds a Lazy build the experiment without going through a Provider.
   */
  public static SquareCardUpsellExperiment newInstance(Lazy<ExperimentStorage> storage) {
    return new SquareCardUpsellExperiment(storage);
  }
}
