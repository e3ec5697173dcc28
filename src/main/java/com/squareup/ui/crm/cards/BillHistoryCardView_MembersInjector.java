/*
 * Sets BillHistoryCardView's presenter field from a Dagger provider. create or the constructor
 * keeps the provider. injectMembers takes one value from the provider and passes it to the static
 * injectPresenter.
 */
package com.squareup.ui.crm.cards;


import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns each injected field straight from its provider; the fields must not be private.
 */
public final class BillHistoryCardView_MembersInjector implements MembersInjector<BillHistoryCardView> {
  private final Provider<BillHistoryScreen.Presenter> presenterProvider;

  public BillHistoryCardView_MembersInjector(Provider<BillHistoryScreen.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BillHistoryCardView> create(Provider<BillHistoryScreen.Presenter> presenterProvider) {
    return new BillHistoryCardView_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BillHistoryCardView instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * The parameter is typed Object, so a value that is not a BillHistoryScreen.Presenter fails with
   * ClassCastException at this cast.
   */
  public static void injectPresenter(BillHistoryCardView instance, Object presenter) {
    instance.presenter = (BillHistoryScreen.Presenter) presenter;
  }
}
