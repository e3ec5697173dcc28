/*
 * Creates SeeAllRewardTiersCoordinator objects for dependency injection. It keeps one Provider for
 * each of the coordinator's six constructor arguments, and get() resolves all of them and passes
 * the values to newInstance, so every call builds a separate coordinator. The static create method
 * wraps a given set of providers, while newInstance builds a coordinator from values already in
 * hand.
 */
package com.squareup.ui.crm.v2.profile;

import com.squareup.loyalty.ui.RewardAdapterHelper;
import com.squareup.settings.server.Features;
import com.squareup.settings.server.LoyaltySettings;
import com.squareup.util.Res;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SeeAllRewardTiersCoordinator_Factory implements Factory<SeeAllRewardTiersCoordinator> {
  /**
   * Providers are held unresolved; none is queried until get() runs.
   */
  private final Provider<SeeAllRewardTiersScreen.Runner> runnerProvider;

  private final Provider<Res> resProvider;

  private final Provider<RewardAdapterHelper> rewardAdapterHelperProvider;

  private final Provider<LoyaltySettings> settingsProvider;

  private final Provider<Features> featuresProvider;

  /**
   * The recycler helper also arrives through a provider, so each coordinator receives whatever
   * helper that provider returns on the call.
   */
  private final Provider<RewardRecyclerViewHelper> rewardRecyclerViewHelperProvider;

  public SeeAllRewardTiersCoordinator_Factory(Provider<SeeAllRewardTiersScreen.Runner> runnerProvider,
      Provider<Res> resProvider, Provider<RewardAdapterHelper> rewardAdapterHelperProvider,
      Provider<LoyaltySettings> settingsProvider, Provider<Features> featuresProvider,
      Provider<RewardRecyclerViewHelper> rewardRecyclerViewHelperProvider) {
    this.runnerProvider = runnerProvider;
    this.resProvider = resProvider;
    this.rewardAdapterHelperProvider = rewardAdapterHelperProvider;
    this.settingsProvider = settingsProvider;
    this.featuresProvider = featuresProvider;
    this.rewardRecyclerViewHelperProvider = rewardRecyclerViewHelperProvider;
  }

  @Override 
  public SeeAllRewardTiersCoordinator get() {
    // Providers are resolved in constructor order (runner, res, reward adapter helper, settings,
    // features, recycler helper); changing the coordinator's constructor means changing this call,
    // create and newInstance together.
    return newInstance(runnerProvider.get(), resProvider.get(), rewardAdapterHelperProvider.get(), settingsProvider.get(), featuresProvider.get(), rewardRecyclerViewHelperProvider.get());
  }

  public static SeeAllRewardTiersCoordinator_Factory create(
      Provider<SeeAllRewardTiersScreen.Runner> runnerProvider, Provider<Res> resProvider,
      Provider<RewardAdapterHelper> rewardAdapterHelperProvider,
      Provider<LoyaltySettings> settingsProvider, Provider<Features> featuresProvider,
      Provider<RewardRecyclerViewHelper> rewardRecyclerViewHelperProvider) {
    return new SeeAllRewardTiersCoordinator_Factory(runnerProvider, resProvider, rewardAdapterHelperProvider, settingsProvider, featuresProvider, rewardRecyclerViewHelperProvider);
  }

  /**
   * Builds a coordinator from dependencies the caller already holds, bypassing the providers.
   */
  public static SeeAllRewardTiersCoordinator newInstance(SeeAllRewardTiersScreen.Runner runner,
      Res res, RewardAdapterHelper rewardAdapterHelper, LoyaltySettings settings,
      Features features, RewardRecyclerViewHelper rewardRecyclerViewHelper) {
    return new SeeAllRewardTiersCoordinator(runner, res, rewardAdapterHelper, settings, features, rewardRecyclerViewHelper);
  }
}
