/*
 * Builds SaveCardSpinnerScreen.Presenter for Dagger out of four providers: the runner, the rolodex
 * service helper, Res and analytics. get fetches one value from each provider per call, in that
 * order, and hands them to newInstance, which calls the presenter constructor with the same order.
 * create is a static form of the constructor.
 */
package com.squareup.ui.crm.cards;

import com.squareup.analytics.Analytics;
import com.squareup.crm.RolodexServiceHelper;
import com.squareup.util.Res;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Dagger factory for SaveCardSpinnerScreen.Presenter; each get() builds a new one. */
public final class SaveCardSpinnerScreen_Presenter_Factory implements Factory<SaveCardSpinnerScreen.Presenter> {
  private final Provider<? extends SaveCardSpinnerScreen.Runner> runnerProvider;
  /**
   * The wildcard providers let subtypes of RolodexServiceHelper and Analytics be bound; both still
   * fit the newInstance parameters.
   */
  private final Provider<? extends RolodexServiceHelper> rolodexProvider;
  private final Provider<Res> resProvider;
  private final Provider<? extends Analytics> analyticsProvider;

  public SaveCardSpinnerScreen_Presenter_Factory(Provider<? extends SaveCardSpinnerScreen.Runner> runnerProvider, Provider<? extends RolodexServiceHelper> rolodexProvider, Provider<Res> resProvider, Provider<? extends Analytics> analyticsProvider) {
    this.runnerProvider = runnerProvider;
    this.rolodexProvider = rolodexProvider;
    this.resProvider = resProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override public SaveCardSpinnerScreen.Presenter get() {
    return newInstance(runnerProvider.get(), rolodexProvider.get(), resProvider.get(), analyticsProvider.get());
  }

  public static SaveCardSpinnerScreen_Presenter_Factory create(Provider<? extends SaveCardSpinnerScreen.Runner> runnerProvider, Provider<? extends RolodexServiceHelper> rolodexProvider, Provider<Res> resProvider, Provider<? extends Analytics> analyticsProvider) {
    return new SaveCardSpinnerScreen_Presenter_Factory(runnerProvider, rolodexProvider, resProvider, analyticsProvider);
  }

  /**
   * Builds a presenter from plain values, with no providers involved.
   */
  public static SaveCardSpinnerScreen.Presenter newInstance(SaveCardSpinnerScreen.Runner runner, RolodexServiceHelper rolodex, Res res, Analytics analytics) {
    return new SaveCardSpinnerScreen.Presenter(runner, rolodex, res, analytics);
  }
}
