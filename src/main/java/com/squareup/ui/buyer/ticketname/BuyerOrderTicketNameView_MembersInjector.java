/*
 * Holds the provider of the view's presenter. On each call, injectMembers asks the provider for a
 * value and passes it to the static injectPresenter. injectPresenter does the assignment and can
 * also be called with a presenter obtained some other way.
 */
package com.squareup.ui.buyer.ticketname;

import dagger.MembersInjector;
import javax.inject.Provider;

/** Assigns each injected field of a BuyerOrderTicketNameView straight from its provider. */
public final class BuyerOrderTicketNameView_MembersInjector implements MembersInjector<BuyerOrderTicketNameView> {
  private final Provider<BuyerOrderTicketNamePresenter> presenterProvider;

  public BuyerOrderTicketNameView_MembersInjector(Provider<BuyerOrderTicketNamePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BuyerOrderTicketNameView> create(Provider<BuyerOrderTicketNamePresenter> presenterProvider) {
    return new BuyerOrderTicketNameView_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BuyerOrderTicketNameView instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Overwrites whatever presenter the view already holds.
   */
  public static void injectPresenter(BuyerOrderTicketNameView instance, BuyerOrderTicketNamePresenter presenter) {
    instance.presenter = presenter;
  }
}
