/*
 * Fills ReminderView's injected presenter field. injectMembers fetches one Presenter from the
 * provider per call and passes it to the static injectPresenter, which writes the field.
 */
package com.squareup.ui.crm.cards;


import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns each injected field straight from its provider; the fields must not be private.
 */
public final class ReminderView_MembersInjector implements MembersInjector<ReminderView> {
  private final Provider<ReminderScreen.Presenter> presenterProvider;

  public ReminderView_MembersInjector(Provider<ReminderScreen.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ReminderView> create(Provider<ReminderScreen.Presenter> presenterProvider) {
    return new ReminderView_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ReminderView instance) {
    // Each call reads the provider again; whether that yields a new Presenter depends on the
    // binding.
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * A non-Presenter argument throws ClassCastException at the cast.
   */
  public static void injectPresenter(ReminderView instance, Object presenter) {
    instance.presenter = (ReminderScreen.Presenter) presenter;
  }
}
