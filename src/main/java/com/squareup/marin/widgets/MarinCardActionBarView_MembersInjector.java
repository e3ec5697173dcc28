/*
 * Dagger members injector for MarinCardActionBarView: each injectMembers call takes one
 * MarinCardActionBar from the provider and assigns it to the view's package-visible presenter
 * field through the static injectPresenter, which a component can also call directly.
 */
package com.squareup.marin.widgets;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MarinCardActionBarView_MembersInjector
    implements MembersInjector<MarinCardActionBarView> {
  private final Provider<MarinCardActionBar> presenterProvider;

  public MarinCardActionBarView_MembersInjector(Provider<MarinCardActionBar> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MarinCardActionBarView> create(
      Provider<MarinCardActionBar> presenterProvider) {
    return new MarinCardActionBarView_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MarinCardActionBarView instance) {
    // The provider's scope decides whether repeated injections get the same action bar.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(MarinCardActionBarView instance,
      MarinCardActionBar presenter) {
    instance.presenter = presenter;
  }
}
