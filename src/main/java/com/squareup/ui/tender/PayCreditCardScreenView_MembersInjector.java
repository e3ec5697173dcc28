/*
 * Sets the presenter field of a PayCreditCardScreenView from a provider, either through
 * injectMembers or directly through the static injectPresenter.
 */
package com.squareup.ui.tender;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PayCreditCardScreenView_MembersInjector
    implements MembersInjector<PayCreditCardScreenView> {
  private final Provider<PayCreditCardPresenter> presenterProvider;

  public PayCreditCardScreenView_MembersInjector(
      Provider<PayCreditCardPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PayCreditCardScreenView> create(
      Provider<PayCreditCardPresenter> presenterProvider) {
    return new PayCreditCardScreenView_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PayCreditCardScreenView instance) {
    // Calls the provider on every injection, so each view gets whatever the binding returns at
    // that moment.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      PayCreditCardScreenView instance, PayCreditCardPresenter presenter) {
    instance.presenter = presenter;
  }
}
