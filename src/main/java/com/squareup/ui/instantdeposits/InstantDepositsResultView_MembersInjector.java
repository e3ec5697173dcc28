/*
 * Sets an InstantDepositsResultView's presenter field. injectMembers takes one presenter from the
 * provider on each call, and injectPresenter is the static step that does the assignment, which a
 * component can also call directly.
 */
package com.squareup.ui.instantdeposits;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InstantDepositsResultView_MembersInjector
    implements MembersInjector<InstantDepositsResultView> {
  private final Provider<InstantDepositsResultPresenter> presenterProvider;

  public InstantDepositsResultView_MembersInjector(
      Provider<InstantDepositsResultPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<InstantDepositsResultView> create(
      Provider<InstantDepositsResultPresenter> presenterProvider) {
    return new InstantDepositsResultView_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(InstantDepositsResultView instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(InstantDepositsResultView instance,
      InstantDepositsResultPresenter presenter) {
    // A plain field assignment, which is why the presenter field cannot be private.
    instance.presenter = presenter;
  }
}
