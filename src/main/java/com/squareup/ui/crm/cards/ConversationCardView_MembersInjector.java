/*
 * Fills a ConversationCardView's presenter field from a provider: the constructor or create()
 * keeps the provider, and each injectMembers call takes a presenter from it and passes it to the
 * static injectPresenter, which sets the field.
 */
package com.squareup.ui.crm.cards;


import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns each injected field straight from its provider; the fields must not be private.
 */
public final class ConversationCardView_MembersInjector implements MembersInjector<ConversationCardView> {
  private final Provider<ConversationCardScreen.Presenter> presenterProvider;

  public ConversationCardView_MembersInjector(Provider<ConversationCardScreen.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ConversationCardView> create(Provider<ConversationCardScreen.Presenter> presenterProvider) {
    return new ConversationCardView_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ConversationCardView instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * The presenter arrives as Object and is cast, so a value of any other type fails here with a
   * ClassCastException.
   */
  public static void injectPresenter(ConversationCardView instance, Object presenter) {
    instance.presenter = (ConversationCardScreen.Presenter) presenter;
  }
}
