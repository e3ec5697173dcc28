/*
 * Sets the presenter field on InstantDepositRowView for dependency injection. Each injectMembers
 * call pulls a presenter from the provider and assigns it through the static injectPresenter,
 * which writes the package-private field directly.
 */
package com.squareup.ui.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InstantDepositRowView_MembersInjector implements MembersInjector<InstantDepositRowView> {
  private final Provider<TransactionsHistoryListPresenter> presenterProvider;

  public InstantDepositRowView_MembersInjector(
      Provider<TransactionsHistoryListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<InstantDepositRowView> create(
      Provider<TransactionsHistoryListPresenter> presenterProvider) {
    return new InstantDepositRowView_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(InstantDepositRowView instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(InstantDepositRowView instance,
      TransactionsHistoryListPresenter presenter) {
    instance.presenter = presenter;
  }
}
