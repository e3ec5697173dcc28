/*
 * Sets CustomerSaveCardView's presenter field from its provider, with one provider call per
 * injectMembers.
 */
package com.squareup.ui.crm.cards;


import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns each injected field straight from its provider; the fields must not be private.
 */
public final class CustomerSaveCardView_MembersInjector implements MembersInjector<CustomerSaveCardView> {
  private final Provider<CustomerSaveCardScreen.Presenter> presenterProvider;

  public CustomerSaveCardView_MembersInjector(Provider<CustomerSaveCardScreen.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CustomerSaveCardView> create(Provider<CustomerSaveCardScreen.Presenter> presenterProvider) {
    return new CustomerSaveCardView_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CustomerSaveCardView instance) {
    // Each injection reads the provider again; whether that yields a new presenter depends on how
    // it is bound.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(CustomerSaveCardView instance, Object presenter) {
    // The presenter comes in as Object and is cast, so anything other than a
    // CustomerSaveCardScreen.Presenter throws ClassCastException.
    instance.presenter = (CustomerSaveCardScreen.Presenter) presenter;
  }
}
