/*
 * Builds the list of all experiment profiles on demand: get() resolves each of the four providers,
 * hands the instances to ExperimentsModule.provideAllExperiments and rejects a null result. No
 * list is cached, so each get() call produces a new list and asks every provider again; whether
 * the profiles themselves are shared depends on those providers.
 */
package com.squareup.experiments;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class ExperimentsModule_ProvideAllExperimentsFactory
    implements Factory<List<ExperimentProfile>> {
  private final Provider<ShowMultipleRewardsCopyExperiment>
      showMultipleRewardsCopyExperimentProvider;

  private final Provider<BranPaymentPromptVariationsExperiment>
      branPaymentPromptVariationsExperimentProvider;

  private final Provider<SquareCardUpsellExperiment> squareCardUpsellExperimentProvider;

  private final Provider<ExperimentProfile> iposSkipOnboardingExperimentProvider;

  public ExperimentsModule_ProvideAllExperimentsFactory(
      Provider<ShowMultipleRewardsCopyExperiment> showMultipleRewardsCopyExperimentProvider,
      Provider<BranPaymentPromptVariationsExperiment> branPaymentPromptVariationsExperimentProvider,
      Provider<SquareCardUpsellExperiment> squareCardUpsellExperimentProvider,
      Provider<ExperimentProfile> iposSkipOnboardingExperimentProvider) {
    this.showMultipleRewardsCopyExperimentProvider = showMultipleRewardsCopyExperimentProvider;
    this.branPaymentPromptVariationsExperimentProvider =
        branPaymentPromptVariationsExperimentProvider;
    this.squareCardUpsellExperimentProvider = squareCardUpsellExperimentProvider;
    this.iposSkipOnboardingExperimentProvider = iposSkipOnboardingExperimentProvider;
  }

  @Override public List<ExperimentProfile> get() {
    // Providers are called in parameter order, which is also the order of the resulting list.
    return provideAllExperiments(showMultipleRewardsCopyExperimentProvider.get(),
        branPaymentPromptVariationsExperimentProvider.get(),
        squareCardUpsellExperimentProvider.get(), iposSkipOnboardingExperimentProvider.get());
  }

  /**
   * Providers are only stored here; none is called until get().
   */
  public static ExperimentsModule_ProvideAllExperimentsFactory create(
      Provider<ShowMultipleRewardsCopyExperiment> showMultipleRewardsCopyExperimentProvider,
      Provider<BranPaymentPromptVariationsExperiment> branPaymentPromptVariationsExperimentProvider,
      Provider<SquareCardUpsellExperiment> squareCardUpsellExperimentProvider,
      Provider<ExperimentProfile> iposSkipOnboardingExperimentProvider) {
    return new ExperimentsModule_ProvideAllExperimentsFactory(
        showMultipleRewardsCopyExperimentProvider, branPaymentPromptVariationsExperimentProvider,
        squareCardUpsellExperimentProvider, iposSkipOnboardingExperimentProvider);
  }

  /**
   * Static entry point that skips the providers; Preconditions.checkNotNull throws with the given
   * message if the module method returns null.
   */
  public static List<ExperimentProfile> provideAllExperiments(
      ShowMultipleRewardsCopyExperiment showMultipleRewardsCopyExperiment,
      BranPaymentPromptVariationsExperiment branPaymentPromptVariationsExperiment,
      SquareCardUpsellExperiment squareCardUpsellExperiment,
      ExperimentProfile iposSkipOnboardingExperiment) {
    return Preconditions.checkNotNull(ExperimentsModule.provideAllExperiments(
        showMultipleRewardsCopyExperiment, branPaymentPromptVariationsExperiment,
        squareCardUpsellExperiment, iposSkipOnboardingExperiment),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
