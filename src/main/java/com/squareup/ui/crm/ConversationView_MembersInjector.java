package com.squareup.ui.crm;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns each injected field straight from its provider; the fields must not be private. The
 * presenter is taken as an Object, as the component holds it untyped, and cast on assignment.
 */
public final class ConversationView_MembersInjector
    implements MembersInjector<ConversationView> {
  private final Provider<Object> presenterProvider;

  public ConversationView_MembersInjector(Provider<Object> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ConversationView> create(
      Provider<Object> presenterProvider) {
    return new ConversationView_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ConversationView instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ConversationView instance, Object presenter) {
    instance.presenter = (ConversationPresenter) presenter;
  }
}
