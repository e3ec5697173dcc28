/*
 * Dagger members injector for StarGroupMessageView, and it sets only the presenter field.
 */
package com.squareup.ui.buyer.emv.pinpad;

import dagger.MembersInjector;
import javax.inject.Provider;

/** Assigns each injected field of a StarGroupMessageView straight from its provider. */
public final class StarGroupMessageView_MembersInjector implements MembersInjector<StarGroupMessageView> {
  private final Provider<StarGroupMessagePresenter> presenterProvider;

  public StarGroupMessageView_MembersInjector(Provider<StarGroupMessagePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<StarGroupMessageView> create(Provider<StarGroupMessagePresenter> presenterProvider) {
    return new StarGroupMessageView_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(StarGroupMessageView instance) {
    // Each call gets the presenter from the provider at that moment. The view then hands itself to
    // that presenter when it is attached.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(StarGroupMessageView instance, StarGroupMessagePresenter presenter) {
    instance.presenter = presenter;
  }
}
