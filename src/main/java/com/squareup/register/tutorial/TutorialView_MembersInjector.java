/*
 * Fills a TutorialView's presenter field: injectMembers asks the provider for a presenter on each
 * call and passes it to the static injectPresenter, which callers can also use directly with a
 * presenter they already hold.
 */
package com.squareup.register.tutorial;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns each injected field straight from its provider; the fields must not be private.
 */
public final class TutorialView_MembersInjector implements MembersInjector<TutorialView> {
  private final Provider<TutorialPresenter> presenterProvider;

  public TutorialView_MembersInjector(Provider<TutorialPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TutorialView> create(Provider<TutorialPresenter> presenterProvider) {
    return new TutorialView_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TutorialView instance) {
    // This makes a new provider call each time; whether the same presenter comes back depends on
    // the provider's scope.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(TutorialView instance, TutorialPresenter presenter) {
    instance.presenter = presenter;
  }
}
