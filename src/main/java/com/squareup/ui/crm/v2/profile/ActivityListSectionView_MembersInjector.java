package com.squareup.ui.crm.v2.profile;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns each injected field straight from its provider; the fields must not be private. The
 * presenter is taken as an Object, as the component holds it untyped, and cast on assignment.
 */
public final class ActivityListSectionView_MembersInjector implements MembersInjector<ActivityListSectionView> {
  private final Provider<Object> presenterProvider;

  public ActivityListSectionView_MembersInjector(Provider<Object> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ActivityListSectionView> create(Provider<Object> presenterProvider) {
    return new ActivityListSectionView_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ActivityListSectionView instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ActivityListSectionView instance, Object presenter) {
    instance.presenter = (ActivityListSectionPresenter) presenter;
  }
}
