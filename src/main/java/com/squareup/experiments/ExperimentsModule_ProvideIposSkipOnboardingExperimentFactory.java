/*
 * Supplies the skip-onboarding ExperimentProfile: get() resolves the server and both the
 * production and staging profiles, then lets ExperimentsModule pick one. Because the pick happens
 * after both are resolved, both profiles are built on every call even though only one is returned;
 * a null choice is rejected with an exception.
 */
package com.squareup.experiments;

import com.squareup.http.Server;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ExperimentsModule_ProvideIposSkipOnboardingExperimentFactory
    implements Factory<ExperimentProfile> {
  /**
   * Resolved on every get(), so the choice follows whatever Server the provider returns at that
   * moment.
   */
  private final Provider<Server> serverProvider;

  private final Provider<IposSkipOnboardingProductionExperiment> productionExperimentProvider;

  private final Provider<IposSkipOnboardingStagingExperiment> stagingExperimentProvider;

  public ExperimentsModule_ProvideIposSkipOnboardingExperimentFactory(
      Provider<Server> serverProvider,
      Provider<IposSkipOnboardingProductionExperiment> productionExperimentProvider,
      Provider<IposSkipOnboardingStagingExperiment> stagingExperimentProvider) {
    this.serverProvider = serverProvider;
    this.productionExperimentProvider = productionExperimentProvider;
    this.stagingExperimentProvider = stagingExperimentProvider;
  }

  @Override public ExperimentProfile get() {
    return provideIposSkipOnboardingExperiment(serverProvider.get(),
        productionExperimentProvider.get(), stagingExperimentProvider.get());
  }

  public static ExperimentsModule_ProvideIposSkipOnboardingExperimentFactory create(
      Provider<Server> serverProvider,
      Provider<IposSkipOnboardingProductionExperiment> productionExperimentProvider,
      Provider<IposSkipOnboardingStagingExperiment> stagingExperimentProvider) {
    return new ExperimentsModule_ProvideIposSkipOnboardingExperimentFactory(serverProvider,
        productionExperimentProvider, stagingExperimentProvider);
  }

  /**
   * Static path for callers that already hold the three values; Preconditions.checkNotNull throws
   * with the given message on a null result.
   */
  public static ExperimentProfile provideIposSkipOnboardingExperiment(Server server,
      IposSkipOnboardingProductionExperiment production,
      IposSkipOnboardingStagingExperiment staging) {
    return Preconditions.checkNotNull(
        ExperimentsModule.provideIposSkipOnboardingExperiment(server, production, staging),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
