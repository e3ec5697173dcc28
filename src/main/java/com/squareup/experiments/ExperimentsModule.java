/*
 * Wires the experiments feature: the Prod submodule binds ExperimentStorage to ServerExperiments,
 * and the outer module provides the fixed list of profiles that ServerExperiments registers, the
 * Bran payment prompt profile, the skip-onboarding profile picked per server, and the persisted
 * ExperimentMap cache. The profiles built here take a Lazy storage, which lets them exist before
 * ServerExperiments, which itself needs the profile list.
 */
package com.squareup.experiments;

import android.content.SharedPreferences;

import com.squareup.http.Server;
import com.squareup.settings.GsonLocalSetting;
import com.squareup.settings.LocalSetting;
import com.squareup.settings.server.Features;

import dagger.Binds;
import dagger.Lazy;
import dagger.Provides;

import java.util.Arrays;
import java.util.List;

import shadow.com.google.gson.Gson;

/** Server experimentation service module. */
@dagger.Module
public class ExperimentsModule {

  @dagger.Module
  public abstract static class Prod {
    @Binds
    abstract ExperimentStorage provideExperiments(ServerExperiments serverExperiments);
  }

  @IposSkipOnboardingExperiment
  @Provides
  static ExperimentProfile provideIposSkipOnboardingExperiment(
      Server server,
      IposSkipOnboardingProductionExperiment production,
      IposSkipOnboardingStagingExperiment staging) {
    // Both candidate profiles are built; chooseExperiment receives the server and decides which
    // one is provided under this qualifier.
    return ExperimentsKt.chooseExperiment(server, production, staging);
  }

  @Provides
  static List<ExperimentProfile> provideAllExperiments(
      ShowMultipleRewardsCopyExperiment showMultipleRewardsCopyExperiment,
      BranPaymentPromptVariationsExperiment branPaymentPromptVariationsExperiment,
      SquareCardUpsellExperiment squareCardUpsellExperiment,
      @IposSkipOnboardingExperiment ExperimentProfile iposSkipOnboardingExperiment) {
    // Arrays.asList gives a fixed-size list, and its order is the order of names ServerExperiments
    // sends in each request.
    return Arrays.asList(
        showMultipleRewardsCopyExperiment,
        branPaymentPromptVariationsExperiment,
        squareCardUpsellExperiment,
        iposSkipOnboardingExperiment
    );
  }

  @Provides
  static BranPaymentPromptVariationsExperiment provideBranPaymentPromptExperiment(
      Lazy<ExperimentStorage> storage,
      Features features) {
    return new BranPaymentPromptVariationsExperiment(storage, features);
  }

  @Provides
  static LocalSetting<ExperimentMap> provideExperimentsCache(SharedPreferences preferences,
      Gson gson) {
    return GsonLocalSetting.forClass(preferences, "experiments", gson, ExperimentMap.class);
  }
}
