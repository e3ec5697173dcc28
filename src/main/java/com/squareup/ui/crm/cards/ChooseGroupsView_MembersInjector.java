/*
 * Fills a ChooseGroupsView's presenter field from a provider: the constructor or create() keeps
 * the provider, and each injectMembers call takes a presenter from it and passes it to the static
 * injectPresenter, which sets the field.
 */
package com.squareup.ui.crm.cards;


import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns each injected field straight from its provider; the fields must not be private.
 */
public final class ChooseGroupsView_MembersInjector implements MembersInjector<ChooseGroupsView> {
  private final Provider<ChooseGroupsScreen.Presenter> presenterProvider;

  public ChooseGroupsView_MembersInjector(Provider<ChooseGroupsScreen.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ChooseGroupsView> create(Provider<ChooseGroupsScreen.Presenter> presenterProvider) {
    return new ChooseGroupsView_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ChooseGroupsView instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * The presenter arrives as Object and is cast, so a value of any other type fails here with a
   * ClassCastException.
   */
  public static void injectPresenter(ChooseGroupsView instance, Object presenter) {
    instance.presenter = (ChooseGroupsScreen.Presenter) presenter;
  }
}
