/*
 * Builds ChooseCustomer2ScreenV2.Presenter objects for injection. create() keeps four providers,
 * and each get() takes one value from each provider and passes them in constructor order to
 * newInstance, which only calls the presenter's constructor. Callers that already hold the runner,
 * recent-contact loader, resources and analytics can call newInstance directly and skip the
 * providers.
 */
package com.squareup.ui.crm.v2;

import com.squareup.analytics.Analytics;
import com.squareup.crm.RolodexRecentContactLoader;
import com.squareup.util.Res;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory that builds a new ChooseCustomer2ScreenV2.Presenter on every get() call.
 * The runner may come from a provider of any class that implements it, as the component passes
 * the scope's runner.
 */
public final class ChooseCustomer2ScreenV2_Presenter_Factory implements Factory<ChooseCustomer2ScreenV2.Presenter> {
  /**
   * The wildcard lets a provider typed to a Runner subtype be passed without a cast; get() only
   * needs its value as a Runner.
   */
  private final Provider<? extends ChooseCustomer2ScreenV2.Runner> runnerProvider;

  private final Provider<RolodexRecentContactLoader> recentContactsProvider;

  private final Provider<Res> resProvider;

  private final Provider<Analytics> analyticsProvider;

  public ChooseCustomer2ScreenV2_Presenter_Factory(Provider<? extends ChooseCustomer2ScreenV2.Runner> runnerProvider, Provider<RolodexRecentContactLoader> recentContactsProvider, Provider<Res> resProvider, Provider<Analytics> analyticsProvider) {
    this.runnerProvider = runnerProvider;
    this.recentContactsProvider = recentContactsProvider;
    this.resProvider = resProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public ChooseCustomer2ScreenV2.Presenter get() {
    // The providers are asked again on every call, so whether two presenters share a runner,
    // loader, resources or analytics depends only on how those providers are scoped.
    return newInstance(runnerProvider.get(), recentContactsProvider.get(), resProvider.get(), analyticsProvider.get());
  }

  public static ChooseCustomer2ScreenV2_Presenter_Factory create(Provider<? extends ChooseCustomer2ScreenV2.Runner> runnerProvider, Provider<RolodexRecentContactLoader> recentContactsProvider, Provider<Res> resProvider, Provider<Analytics> analyticsProvider) {
    return new ChooseCustomer2ScreenV2_Presenter_Factory(runnerProvider, recentContactsProvider, resProvider, analyticsProvider);
  }

  public static ChooseCustomer2ScreenV2.Presenter newInstance(ChooseCustomer2ScreenV2.Runner runner, RolodexRecentContactLoader recentContacts, Res res, Analytics analytics) {
    return new ChooseCustomer2ScreenV2.Presenter(runner, recentContacts, res, analytics);
  }
}
