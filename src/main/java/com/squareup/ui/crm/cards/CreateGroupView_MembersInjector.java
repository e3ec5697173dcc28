/*
 * Fills a CreateGroupView's presenter field from a provider: the constructor or create() keeps the
 * provider, and each injectMembers call takes a presenter from it and passes it to the static
 * injectPresenter, which sets the field.
 */
package com.squareup.ui.crm.cards;


import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns each injected field straight from its provider; the fields must not be private.
 */
public final class CreateGroupView_MembersInjector implements MembersInjector<CreateGroupView> {
  private final Provider<CreateGroupScreen.Presenter> presenterProvider;

  public CreateGroupView_MembersInjector(Provider<CreateGroupScreen.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CreateGroupView> create(Provider<CreateGroupScreen.Presenter> presenterProvider) {
    return new CreateGroupView_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CreateGroupView instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * The presenter arrives as Object and is cast, so a value of any other type fails here with a
   * ClassCastException.
   */
  public static void injectPresenter(CreateGroupView instance, Object presenter) {
    instance.presenter = (CreateGroupScreen.Presenter) presenter;
  }
}
