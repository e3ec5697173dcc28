/*
 * Dagger factory for AppletsDrawerPresenter that holds one provider per constructor dependency.
 * get draws a value from each provider, except the container provider, which is wrapped in
 * DoubleCheck.lazy. The container is therefore resolved on first use and then reused by that
 * presenter. create only stores the providers, and newInstance builds from values the caller
 * supplies, including its own Lazy.
 */
package com.squareup.applet;

import com.squareup.analytics.Analytics;
import com.squareup.settings.server.Features;
import com.squareup.ui.main.PosContainer;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppletsDrawerPresenter_Factory implements Factory<AppletsDrawerPresenter> {
  private final Provider<Analytics> analyticsProvider;

  private final Provider<Applets> appletsProvider;

  private final Provider<PosContainer> posContainerProvider;

  private final Provider<AppletSelection> appletSelectionProvider;

  private final Provider<AppletsDrawerRunner> appletsDrawerRunnerProvider;

  private final Provider<Features> featuresProvider;

  public AppletsDrawerPresenter_Factory(Provider<Analytics> analyticsProvider,
      Provider<Applets> appletsProvider, Provider<PosContainer> posContainerProvider,
      Provider<AppletSelection> appletSelectionProvider,
      Provider<AppletsDrawerRunner> appletsDrawerRunnerProvider,
      Provider<Features> featuresProvider) {
    this.analyticsProvider = analyticsProvider;
    this.appletsProvider = appletsProvider;
    this.posContainerProvider = posContainerProvider;
    this.appletSelectionProvider = appletSelectionProvider;
    this.appletsDrawerRunnerProvider = appletsDrawerRunnerProvider;
    this.featuresProvider = featuresProvider;
  }

 @Override
 public AppletsDrawerPresenter get() {
  // The argument order must match the constructor: analytics, applets, lazy container, selection,
  // runner, features. The providers are queried on every get, while the container is not resolved
  // here.
  AppletsDrawerPresenter instance = new AppletsDrawerPresenter(analyticsProvider.get(), appletsProvider.get(), DoubleCheck.lazy(posContainerProvider), appletSelectionProvider.get(), appletsDrawerRunnerProvider.get(), featuresProvider.get());
  return instance;
 }

  public static AppletsDrawerPresenter_Factory create(Provider<Analytics> analyticsProvider,
      Provider<Applets> appletsProvider, Provider<PosContainer> posContainerProvider,
      Provider<AppletSelection> appletSelectionProvider,
      Provider<AppletsDrawerRunner> appletsDrawerRunnerProvider,
      Provider<Features> featuresProvider) {
    return new AppletsDrawerPresenter_Factory(analyticsProvider, appletsProvider, posContainerProvider, appletSelectionProvider, appletsDrawerRunnerProvider, featuresProvider);
  }

  public static AppletsDrawerPresenter newInstance(Analytics analytics, Applets applets,
      Lazy<PosContainer> posContainer, AppletSelection appletSelection,
      AppletsDrawerRunner appletsDrawerRunner, Features features) {
    return new AppletsDrawerPresenter(analytics, applets, posContainer, appletSelection, appletsDrawerRunner, features);
  }
}
