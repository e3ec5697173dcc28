/*
 * Builds ConversationCardScreen.Presenter objects. create() or the constructor stores one provider
 * for the runner and one for Res. get() takes a fresh value from each and passes them to
 * newInstance, which calls the presenter's constructor. newInstance can also be called directly
 * with values that are already in hand.
 */
package com.squareup.ui.crm.cards;

import com.squareup.util.Res;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Dagger factory for ConversationCardScreen.Presenter; each get() builds a new one. */
public final class ConversationCardScreen_Presenter_Factory implements Factory<ConversationCardScreen.Presenter> {
  /**
   * Accepts a provider of any Runner subtype, so a binding to an implementation can be passed in
   * without a cast.
   */
  private final Provider<? extends ConversationCardScreen.Runner> runnerProvider;
  private final Provider<Res> resProvider;

  public ConversationCardScreen_Presenter_Factory(Provider<? extends ConversationCardScreen.Runner> runnerProvider, Provider<Res> resProvider) {
    this.runnerProvider = runnerProvider;
    this.resProvider = resProvider;
  }

  @Override public ConversationCardScreen.Presenter get() {
    return newInstance(runnerProvider.get(), resProvider.get());
  }

  public static ConversationCardScreen_Presenter_Factory create(Provider<? extends ConversationCardScreen.Runner> runnerProvider, Provider<Res> resProvider) {
    return new ConversationCardScreen_Presenter_Factory(runnerProvider, resProvider);
  }

  public static ConversationCardScreen.Presenter newInstance(ConversationCardScreen.Runner runner, Res res) {
    return new ConversationCardScreen.Presenter(runner, res);
  }
}
