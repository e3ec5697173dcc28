/*
 * Dagger members injector for MarinActionBarView: injectMembers asks the provider for a
 * MarinActionBar on each call and writes it straight into the view's presenter field, which
 * therefore must not be private.
 */
package com.squareup.marin.widgets;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MarinActionBarView_MembersInjector implements MembersInjector<MarinActionBarView> {
  private final Provider<MarinActionBar> presenterProvider;

  public MarinActionBarView_MembersInjector(Provider<MarinActionBar> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MarinActionBarView> create(
      Provider<MarinActionBar> presenterProvider) {
    return new MarinActionBarView_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MarinActionBarView instance) {
    // A fresh get() runs per injection; whether views share one action bar depends on the
    // provider's scope.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(MarinActionBarView instance, MarinActionBar presenter) {
    instance.presenter = presenter;
  }
}
