package com.squareup.ui.crm.v2.profile;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns each injected field straight from its provider; the fields must not be private. The
 * presenter is taken as an Object, as the component holds it untyped, and cast on assignment.
 */
public final class RewardsSectionView_MembersInjector implements MembersInjector<RewardsSectionView> {
  private final Provider<Object> presenterProvider;

  public RewardsSectionView_MembersInjector(Provider<Object> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RewardsSectionView> create(Provider<Object> presenterProvider) {
    return new RewardsSectionView_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RewardsSectionView instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(RewardsSectionView instance, Object presenter) {
    instance.presenter = (RewardsSectionPresenter) presenter;
  }
}
