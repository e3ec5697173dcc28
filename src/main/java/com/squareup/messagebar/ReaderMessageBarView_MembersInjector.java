/*
 * Dagger members injector for ReaderMessageBarView: each injectMembers call fetches a
 * ReaderStatusAndMessageBar.Presenter from the provider and stores it in the view's
 * package-visible presenter field through the static injectPresenter.
 */
package com.squareup.messagebar;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReaderMessageBarView_MembersInjector
    implements MembersInjector<ReaderMessageBarView> {
  private final Provider<ReaderStatusAndMessageBar.Presenter> presenterProvider;

  public ReaderMessageBarView_MembersInjector(
      Provider<ReaderStatusAndMessageBar.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ReaderMessageBarView> create(
      Provider<ReaderStatusAndMessageBar.Presenter> presenterProvider) {
    return new ReaderMessageBarView_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ReaderMessageBarView instance) {
    // How many views share a presenter depends on the provider's scope, not on this class.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ReaderMessageBarView instance,
      ReaderStatusAndMessageBar.Presenter presenter) {
    instance.presenter = presenter;
  }
}
