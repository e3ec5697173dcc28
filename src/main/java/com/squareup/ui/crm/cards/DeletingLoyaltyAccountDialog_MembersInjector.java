/*
 * Sets DeletingLoyaltyAccountDialog's presenter field from its provider. The field stays null
 * until this runs, so nothing may use it before injection.
 */
package com.squareup.ui.crm.cards;


import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns each injected field straight from its provider; the fields must not be private.
 */
public final class DeletingLoyaltyAccountDialog_MembersInjector implements MembersInjector<DeletingLoyaltyAccountDialog> {
  private final Provider<DeletingLoyaltyAccountPresenter> presenterProvider;

  public DeletingLoyaltyAccountDialog_MembersInjector(Provider<DeletingLoyaltyAccountPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DeletingLoyaltyAccountDialog> create(Provider<DeletingLoyaltyAccountPresenter> presenterProvider) {
    return new DeletingLoyaltyAccountDialog_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DeletingLoyaltyAccountDialog instance) {
    // One provider call per injection; whether that yields a new presenter depends on how it is
    // bound.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(DeletingLoyaltyAccountDialog instance, Object presenter) {
    // The cast throws ClassCastException if the value is not a DeletingLoyaltyAccountPresenter.
    instance.presenter = (DeletingLoyaltyAccountPresenter) presenter;
  }
}
