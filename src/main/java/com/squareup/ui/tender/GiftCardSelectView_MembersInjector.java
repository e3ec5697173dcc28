/*
 * Sets the presenter field of GiftCardSelectView for Dagger. Each injectMembers call takes one
 * presenter from the provider and assigns it through injectPresenter.
 */
package com.squareup.ui.tender;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GiftCardSelectView_MembersInjector implements MembersInjector<GiftCardSelectView> {
  private final Provider<GiftCardSelectPresenter> presenterProvider;

  public GiftCardSelectView_MembersInjector(Provider<GiftCardSelectPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<GiftCardSelectView> create(Provider<GiftCardSelectPresenter> presenterProvider) {
    return new GiftCardSelectView_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(GiftCardSelectView instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(GiftCardSelectView instance, GiftCardSelectPresenter presenter) {
    // The field is package-private, so this injector lives in the view's package.
    instance.presenter = presenter;
  }
}
