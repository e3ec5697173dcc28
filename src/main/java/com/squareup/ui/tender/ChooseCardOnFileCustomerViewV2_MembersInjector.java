/*
 * Sets the presenter field of ChooseCardOnFileCustomerViewV2 for Dagger. Each injectMembers call
 * takes one presenter from the provider and assigns it through injectPresenter, which can also be
 * called directly with a presenter already in hand.
 */
package com.squareup.ui.tender;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChooseCardOnFileCustomerViewV2_MembersInjector implements MembersInjector<ChooseCardOnFileCustomerViewV2> {
  private final Provider<ChooseCardOnFileCustomerScreenV2.Presenter> presenterProvider;

  public ChooseCardOnFileCustomerViewV2_MembersInjector(Provider<ChooseCardOnFileCustomerScreenV2.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ChooseCardOnFileCustomerViewV2> create(Provider<ChooseCardOnFileCustomerScreenV2.Presenter> presenterProvider) {
    return new ChooseCardOnFileCustomerViewV2_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ChooseCardOnFileCustomerViewV2 instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ChooseCardOnFileCustomerViewV2 instance, ChooseCardOnFileCustomerScreenV2.Presenter presenter) {
    // A plain field write: the field is package-private, so this class has to stay in the view's
    // package.
    instance.presenter = presenter;
  }
}
