/*
 * Fills ReaderWarningView's presenter field from a provider. injectMembers reads the provider on
 * every call, and injectPresenter writes the field directly, which only works because that field
 * is not private.
 */
package com.squareup.ui.main.errors;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReaderWarningView_MembersInjector implements MembersInjector<ReaderWarningView> {
  private final Provider<ReaderWarningPresenter> presenterProvider;

  public ReaderWarningView_MembersInjector(Provider<ReaderWarningPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ReaderWarningView> create(
      Provider<ReaderWarningPresenter> presenterProvider) {
    return new ReaderWarningView_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ReaderWarningView instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ReaderWarningView instance, ReaderWarningPresenter presenter) {
    instance.presenter = presenter;
  }
}
