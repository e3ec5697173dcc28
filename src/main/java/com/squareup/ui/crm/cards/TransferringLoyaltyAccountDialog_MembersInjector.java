/*
 * Fills the presenter field of a TransferringLoyaltyAccountDialog. Until that field is written the
 * dialog's presenter is null, and TransferringLoyaltyAccountScreen.Factory calls takeView on it
 * right after injecting.
 */
package com.squareup.ui.crm.cards;


import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns each injected field straight from its provider; the fields must not be private.
 */
public final class TransferringLoyaltyAccountDialog_MembersInjector implements MembersInjector<TransferringLoyaltyAccountDialog> {
  private final Provider<TransferringLoyaltyAccountPresenter> presenterProvider;

  public TransferringLoyaltyAccountDialog_MembersInjector(Provider<TransferringLoyaltyAccountPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TransferringLoyaltyAccountDialog> create(Provider<TransferringLoyaltyAccountPresenter> presenterProvider) {
    return new TransferringLoyaltyAccountDialog_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TransferringLoyaltyAccountDialog instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(TransferringLoyaltyAccountDialog instance, Object presenter) {
    // Casts the Object argument; a value of another type throws ClassCastException.
    instance.presenter = (TransferringLoyaltyAccountPresenter) presenter;
  }
}
