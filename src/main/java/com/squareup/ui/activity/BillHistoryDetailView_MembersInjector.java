/*
 * Fills the presenter field of a BillHistoryDetailView for Dagger's member injection.
 * injectMembers fetches one presenter from the provider on each call and hands it to the static
 * injectPresenter, which assigns the field.
 */
package com.squareup.ui.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BillHistoryDetailView_MembersInjector implements MembersInjector<BillHistoryDetailView> {
  private final Provider<BillHistoryDetailPresenter> presenterProvider;

  public BillHistoryDetailView_MembersInjector(
      Provider<BillHistoryDetailPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BillHistoryDetailView> create(
      Provider<BillHistoryDetailPresenter> presenterProvider) {  
      return new BillHistoryDetailView_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BillHistoryDetailView instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(BillHistoryDetailView instance,
      BillHistoryDetailPresenter presenter) {
    // The field is written directly, which works because it is package-private and this class is
    // in the same package.
    instance.presenter = presenter;
  }
}
