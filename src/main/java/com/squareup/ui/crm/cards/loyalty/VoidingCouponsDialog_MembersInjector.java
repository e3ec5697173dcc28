/*
 * Fills the presenter field of a VoidingCouponsDialog. Each injectMembers call takes a value from
 * the provider and stores it through injectPresenter. VoidingCouponsScreen's Factory calls
 * takeView on this field, so it must be set first.
 */
package com.squareup.ui.crm.cards.loyalty;


import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns each injected field straight from its provider; the fields must not be private.
 */
public final class VoidingCouponsDialog_MembersInjector implements MembersInjector<VoidingCouponsDialog> {
  private final Provider<VoidingCouponsPresenter> presenterProvider;

  public VoidingCouponsDialog_MembersInjector(Provider<VoidingCouponsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<VoidingCouponsDialog> create(Provider<VoidingCouponsPresenter> presenterProvider) {
    return new VoidingCouponsDialog_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(VoidingCouponsDialog instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * The argument is typed Object and cast here, so any other type fails with a ClassCastException.
   */
  public static void injectPresenter(VoidingCouponsDialog instance, Object presenter) {
    instance.presenter = (VoidingCouponsPresenter) presenter;
  }
}
