/*
 * Builds ReminderScreen.Presenter for injection. get() draws a Runner, Locale, Res and Clock from
 * their providers in constructor order and hands them to newInstance.
 */
package com.squareup.ui.crm.cards;

import com.squareup.util.Clock;
import com.squareup.util.Res;
import java.util.Locale;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Dagger factory for ReminderScreen.Presenter; each get() builds a new one. */
public final class ReminderScreen_Presenter_Factory implements Factory<ReminderScreen.Presenter> {
  private final Provider<? extends ReminderScreen.Runner> runnerProvider;
  /**
   * The Locale picks both the calendar and the date format that the presenter uses.
   */
  private final Provider<Locale> localeProvider;
  private final Provider<Res> resProvider;
  /**
   * The presenter reads the current time only from this Clock, so the dates it shows and saves
   * both follow it.
   */
  private final Provider<Clock> clockProvider;

  public ReminderScreen_Presenter_Factory(Provider<? extends ReminderScreen.Runner> runnerProvider, Provider<Locale> localeProvider, Provider<Res> resProvider, Provider<Clock> clockProvider) {
    this.runnerProvider = runnerProvider;
    this.localeProvider = localeProvider;
    this.resProvider = resProvider;
    this.clockProvider = clockProvider;
  }

  @Override public ReminderScreen.Presenter get() {
    // Every provider is read again on each call.
    return newInstance(runnerProvider.get(), localeProvider.get(), resProvider.get(), clockProvider.get());
  }

  public static ReminderScreen_Presenter_Factory create(Provider<? extends ReminderScreen.Runner> runnerProvider, Provider<Locale> localeProvider, Provider<Res> resProvider, Provider<Clock> clockProvider) {
    return new ReminderScreen_Presenter_Factory(runnerProvider, localeProvider, resProvider, clockProvider);
  }

  /**
   * The Presenter class and its constructor are package-private, so this factory must stay in
   * com.squareup.ui.crm.cards.
   */
  public static ReminderScreen.Presenter newInstance(ReminderScreen.Runner runner, Locale locale, Res res, Clock clock) {
    return new ReminderScreen.Presenter(runner, locale, res, clock);
  }
}
