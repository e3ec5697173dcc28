/*
 * Sets CustomerActivityView's presenter field from its provider, with one provider call per
 * injectMembers.
 */
package com.squareup.ui.crm.cards;


import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns each injected field straight from its provider; the fields must not be private.
 */
public final class CustomerActivityView_MembersInjector implements MembersInjector<CustomerActivityView> {
  private final Provider<CustomerActivityScreen.Presenter> presenterProvider;

  public CustomerActivityView_MembersInjector(Provider<CustomerActivityScreen.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CustomerActivityView> create(Provider<CustomerActivityScreen.Presenter> presenterProvider) {
    return new CustomerActivityView_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CustomerActivityView instance) {
    // Each injection reads the provider again; whether that yields a new presenter depends on how
    // it is bound.
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * The presenter arrives as Object and is cast, so passing anything other than a
   * CustomerActivityScreen.Presenter throws ClassCastException here.
   */
  public static void injectPresenter(CustomerActivityView instance, Object presenter) {
    instance.presenter = (CustomerActivityScreen.Presenter) presenter;
  }
}
