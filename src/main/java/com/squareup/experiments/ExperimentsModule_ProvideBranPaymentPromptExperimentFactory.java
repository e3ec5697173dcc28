/*
 * Creates a BranPaymentPromptVariationsExperiment on each get() call through ExperimentsModule and
 * rejects a null result. The storage provider is wrapped in a Lazy, so storage isn't requested
 * while the experiment is built, whereas Features is resolved immediately.
 */
package com.squareup.experiments;

import com.squareup.settings.server.Features;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ExperimentsModule_ProvideBranPaymentPromptExperimentFactory
    implements Factory<BranPaymentPromptVariationsExperiment> {
  private final Provider<ExperimentStorage> experimentStorageProvider;

  private final Provider<Features> featuresProvider;

  public ExperimentsModule_ProvideBranPaymentPromptExperimentFactory(
      Provider<ExperimentStorage> experimentStorageProvider, Provider<Features> featuresProvider) {
    this.experimentStorageProvider = experimentStorageProvider;
    this.featuresProvider = featuresProvider;
  }

  @Override public BranPaymentPromptVariationsExperiment get() {
    // DoubleCheck.lazy calls the storage provider at most once for the returned Lazy, on its first
    // get(); each call of this method makes a new Lazy.
    return provideBranPaymentPromptExperiment(DoubleCheck.lazy(experimentStorageProvider),
        featuresProvider.get());
  }

  public static ExperimentsModule_ProvideBranPaymentPromptExperimentFactory create(
      Provider<ExperimentStorage> experimentStorageProvider, Provider<Features> featuresProvider) {
    return new ExperimentsModule_ProvideBranPaymentPromptExperimentFactory(
        experimentStorageProvider, featuresProvider);
  }

  /**
   * Throws with the given message if the module method returns null.
   */
  public static BranPaymentPromptVariationsExperiment provideBranPaymentPromptExperiment(
      Lazy<ExperimentStorage> storage, Features features) {
    return Preconditions.checkNotNull(
        ExperimentsModule.provideBranPaymentPromptExperiment(storage, features),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
