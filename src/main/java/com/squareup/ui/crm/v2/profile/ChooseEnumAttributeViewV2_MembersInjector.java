package com.squareup.ui.crm.v2.profile;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns each injected field straight from its provider; the fields must not be private. The
 * presenter is taken as an Object, as the component holds it untyped, and cast on assignment.
 */
public final class ChooseEnumAttributeViewV2_MembersInjector
    implements MembersInjector<ChooseEnumAttributeViewV2> {
  private final Provider<Object> presenterProvider;

  public ChooseEnumAttributeViewV2_MembersInjector(Provider<Object> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ChooseEnumAttributeViewV2> create(
      Provider<Object> presenterProvider) {
    return new ChooseEnumAttributeViewV2_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ChooseEnumAttributeViewV2 instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ChooseEnumAttributeViewV2 instance, Object presenter) {
    instance.presenter = (ChooseEnumAttributeScreenV2.Presenter) presenter;
  }
}
