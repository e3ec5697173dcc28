/*
 * Sets the presenter field of PayCardCnpDisabledView for Dagger. Each injectMembers call takes one
 * presenter from the provider and assigns it through injectPresenter.
 */
package com.squareup.ui.tender;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PayCardCnpDisabledView_MembersInjector implements MembersInjector<PayCardCnpDisabledView> {
  private final Provider<PayCardCnpDisabledScreen.Presenter> presenterProvider;

  public PayCardCnpDisabledView_MembersInjector(Provider<PayCardCnpDisabledScreen.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PayCardCnpDisabledView> create(Provider<PayCardCnpDisabledScreen.Presenter> presenterProvider) {
    return new PayCardCnpDisabledView_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PayCardCnpDisabledView instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(PayCardCnpDisabledView instance, PayCardCnpDisabledScreen.Presenter presenter) {
    // A plain write to the package-private field, so this class must stay in the view's package.
    instance.presenter = presenter;
  }
}
