/*
 * Fills the presenter field of a PartialAuthWarningView for the screen's component:
 * injectMembers() takes one presenter from the provider and assigns it through injectPresenter(),
 * which writes the field directly.
 */
package com.squareup.ui.buyer.partialauth;

import dagger.MembersInjector;
import javax.inject.Provider;

/** Assigns each injected field of a PartialAuthWarningView straight from its provider. */
public final class PartialAuthWarningView_MembersInjector implements MembersInjector<PartialAuthWarningView> {
  private final Provider<PartialAuthWarningPresenter> presenterProvider;

  public PartialAuthWarningView_MembersInjector(Provider<PartialAuthWarningPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PartialAuthWarningView> create(Provider<PartialAuthWarningPresenter> presenterProvider) {
    return new PartialAuthWarningView_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PartialAuthWarningView instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(PartialAuthWarningView instance, PartialAuthWarningPresenter presenter) {
    // This is a direct field write with no checks, so the view's presenter field must stay visible
    // to this package.
    instance.presenter = presenter;
  }
}
