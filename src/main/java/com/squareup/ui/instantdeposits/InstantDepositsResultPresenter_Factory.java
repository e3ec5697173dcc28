/*
 * Supplies InstantDepositsResultPresenter instances to Dagger. The factory keeps one Provider per
 * constructor argument, and each get() call asks every provider for a value and passes the values
 * to newInstance, so each call constructs a new presenter. create wraps a set of providers into a
 * factory, and newInstance builds a presenter straight from values already in hand.
 */
package com.squareup.ui.instantdeposits;

import com.squareup.instantdeposit.InstantDepositAnalytics;
import com.squareup.protos.common.Money;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.text.Formatter;
import com.squareup.ui.activity.ActivityAppletScopeRunner;
import com.squareup.util.BrowserLauncher;
import com.squareup.util.Res;

import dagger.internal.Factory;

import javax.inject.Provider;

import shadow.flow.Flow;

/**
 * A {@link Factory} for generating
 * {@link InstantDepositsResultPresenter}.
 */
public final class InstantDepositsResultPresenter_Factory implements Factory<InstantDepositsResultPresenter> {
  /**
   * The seven providers are stored as given and read only inside get(); whether a provider returns
   * the same object each time depends on how that dependency is bound.
   */
  private final Provider<Res> resProvider;

  private final Provider<Formatter<Money>> moneyFormatterProvider;

  private final Provider<InstantDepositAnalytics> analyticsProvider;

  private final Provider<ActivityAppletScopeRunner> scopeRunnerProvider;

  private final Provider<BrowserLauncher> browserLauncherProvider;

  private final Provider<Flow> flowProvider;

  private final Provider<AccountStatusSettings> settingsProvider;

  public InstantDepositsResultPresenter_Factory(Provider<Res> resProvider,
      Provider<Formatter<Money>> moneyFormatterProvider,
      Provider<InstantDepositAnalytics> analyticsProvider,
      Provider<ActivityAppletScopeRunner> scopeRunnerProvider,
      Provider<BrowserLauncher> browserLauncherProvider, Provider<Flow> flowProvider,
      Provider<AccountStatusSettings> settingsProvider) {
    this.resProvider = resProvider;
    this.moneyFormatterProvider = moneyFormatterProvider;
    this.analyticsProvider = analyticsProvider;
    this.scopeRunnerProvider = scopeRunnerProvider;
    this.browserLauncherProvider = browserLauncherProvider;
    this.flowProvider = flowProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public InstantDepositsResultPresenter get() {
    // Providers are read in the order the presenter constructor takes its arguments; if any
    // provider throws, no presenter is built.
    return newInstance(resProvider.get(), moneyFormatterProvider.get(), analyticsProvider.get(), scopeRunnerProvider.get(), browserLauncherProvider.get(), flowProvider.get(), settingsProvider.get());
  }

  public static InstantDepositsResultPresenter_Factory create(
      Provider<Res> resProvider, Provider<Formatter<Money>> moneyFormatterProvider,
      Provider<InstantDepositAnalytics> analyticsProvider,
      Provider<ActivityAppletScopeRunner> scopeRunnerProvider,
      Provider<BrowserLauncher> browserLauncherProvider, Provider<Flow> flowProvider,
      Provider<AccountStatusSettings> settingsProvider) {
    // The providers are stored unchanged, and nothing is resolved until get() runs.
    return new InstantDepositsResultPresenter_Factory(resProvider, moneyFormatterProvider, analyticsProvider, scopeRunnerProvider, browserLauncherProvider, flowProvider, settingsProvider);
  }

  public static InstantDepositsResultPresenter newInstance(Res res,
      Formatter<Money> moneyFormatter, InstantDepositAnalytics analytics,
      ActivityAppletScopeRunner scopeRunner, BrowserLauncher browserLauncher, Flow flow,
      AccountStatusSettings settings) {
    // This calls the package-private presenter constructor, which is reachable because the factory
    // is in the same package.
    return new InstantDepositsResultPresenter(res, moneyFormatter, analytics, scopeRunner, browserLauncher, flow, settings);
  }
}
