package com.squareup.ui.crm;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns each injected field straight from its provider; the fields must not be private.
 */
public final class ConversationView_MembersInjector implements MembersInjector<ConversationView> {
  private final Provider<ConversationPresenter> presenterProvider;

  public ConversationView_MembersInjector(Provider<ConversationPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ConversationView> create(Provider<ConversationPresenter> presenterProvider) {
    return new ConversationView_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ConversationView instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ConversationView instance, ConversationPresenter presenter) {
    instance.presenter = presenter;
  }
}
