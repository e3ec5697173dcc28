/*
 * Fills a LoyaltySectionView's presenter and reward recycler view helper. injectMembers draws one
 * value from each provider and hands it to the matching static setter. Those setters can also be
 * called directly with ready values.
 */
package com.squareup.ui.crm.v2.profile;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns each injected field straight from its provider; the fields must not be private.
 */
public final class LoyaltySectionView_MembersInjector implements MembersInjector<LoyaltySectionView> {
  /**
   * Asked once for each injectMembers call.
   */
  private final Provider<LoyaltySectionPresenter> presenterProvider;

  private final Provider<RewardRecyclerViewHelper> rewardRecyclerViewHelperProvider;

  public LoyaltySectionView_MembersInjector(Provider<LoyaltySectionPresenter> presenterProvider, Provider<RewardRecyclerViewHelper> rewardRecyclerViewHelperProvider) {
    this.presenterProvider = presenterProvider;
    this.rewardRecyclerViewHelperProvider = rewardRecyclerViewHelperProvider;
  }

  public static MembersInjector<LoyaltySectionView> create(Provider<LoyaltySectionPresenter> presenterProvider, Provider<RewardRecyclerViewHelper> rewardRecyclerViewHelperProvider) {
    return new LoyaltySectionView_MembersInjector(presenterProvider, rewardRecyclerViewHelperProvider);
  }

  @Override
  public void injectMembers(LoyaltySectionView instance) {
    // The presenter is assigned before the helper.
    injectPresenter(instance, presenterProvider.get());
    injectRewardRecyclerViewHelper(instance, rewardRecyclerViewHelperProvider.get());
  }

  public static void injectPresenter(LoyaltySectionView instance, LoyaltySectionPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectRewardRecyclerViewHelper(LoyaltySectionView instance, RewardRecyclerViewHelper rewardRecyclerViewHelper) {
    instance.rewardRecyclerViewHelper = rewardRecyclerViewHelper;
  }
}
