/*
 * Writes the presenter into a SendMessageView. injectMembers asks the provider for a presenter
 * each time it is called and stores it through injectPresenter.
 */
package com.squareup.ui.crm.cards;


import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns each injected field straight from its provider; the fields must not be private.
 */
public final class SendMessageView_MembersInjector implements MembersInjector<SendMessageView> {
  private final Provider<SendMessageScreen.Presenter> presenterProvider;

  public SendMessageView_MembersInjector(Provider<SendMessageScreen.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SendMessageView> create(Provider<SendMessageScreen.Presenter> presenterProvider) {
    return new SendMessageView_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SendMessageView instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(SendMessageView instance, Object presenter) {
    // The Object parameter is cast here, so a value of another type fails with ClassCastException.
    instance.presenter = (SendMessageScreen.Presenter) presenter;
  }
}
