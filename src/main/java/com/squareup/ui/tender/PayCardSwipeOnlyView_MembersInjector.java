/*
 * Sets the presenter field of PayCardSwipeOnlyView for Dagger. Each injectMembers call takes one
 * presenter from the provider and assigns it through injectPresenter.
 */
package com.squareup.ui.tender;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PayCardSwipeOnlyView_MembersInjector implements MembersInjector<PayCardSwipeOnlyView> {
  private final Provider<PayCardSwipeOnlyPresenter> presenterProvider;

  public PayCardSwipeOnlyView_MembersInjector(Provider<PayCardSwipeOnlyPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PayCardSwipeOnlyView> create(Provider<PayCardSwipeOnlyPresenter> presenterProvider) {
    return new PayCardSwipeOnlyView_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PayCardSwipeOnlyView instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(PayCardSwipeOnlyView instance, PayCardSwipeOnlyPresenter presenter) {
    // The field is package-private, so this injector has to share the view's package.
    instance.presenter = presenter;
  }
}
