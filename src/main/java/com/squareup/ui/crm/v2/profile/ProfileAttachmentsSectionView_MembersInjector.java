/*
 * Sets a ProfileAttachmentsSectionView's presenter. injectMembers draws one presenter from the
 * provider on each call and passes it to the static setter. The setter can also be called directly
 * with a ready presenter.
 */
package com.squareup.ui.crm.v2.profile;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns each injected field straight from its provider; the fields must not be private.
 */
public final class ProfileAttachmentsSectionView_MembersInjector implements MembersInjector<ProfileAttachmentsSectionView> {
  private final Provider<ProfileAttachmentsSectionPresenter> presenterProvider;

  public ProfileAttachmentsSectionView_MembersInjector(Provider<ProfileAttachmentsSectionPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ProfileAttachmentsSectionView> create(Provider<ProfileAttachmentsSectionPresenter> presenterProvider) {
    return new ProfileAttachmentsSectionView_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ProfileAttachmentsSectionView instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ProfileAttachmentsSectionView instance, ProfileAttachmentsSectionPresenter presenter) {
    // Overwrites any presenter already in the field.
    instance.presenter = presenter;
  }
}
