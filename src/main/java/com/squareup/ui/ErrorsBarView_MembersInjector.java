/*
 * Sets ErrorsBarView's presenter field for Dagger. The provider is kept, and get() is called on
 * each injectMembers, so views share a presenter only when the binding is scoped. injectPresenter
 * sets the field directly, with no provider involved.
 */
package com.squareup.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ErrorsBarView_MembersInjector implements MembersInjector<ErrorsBarView> {
  private final Provider<ErrorsBarPresenter> presenterProvider;

  public ErrorsBarView_MembersInjector(Provider<ErrorsBarPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ErrorsBarView> create(Provider<ErrorsBarPresenter> presenterProvider) {
    return new ErrorsBarView_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ErrorsBarView instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ErrorsBarView instance, ErrorsBarPresenter presenter) {
    instance.presenter = presenter;
  }
}
