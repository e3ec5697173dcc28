/*
 * Builds IssueReceiptScreenRunner instances for Dagger from thirteen providers, one for each
 * constructor argument. The constructor and create only store the providers. Each get call
 * resolves twelve of them and passes the country code provider through unresolved, because the
 * runner asks it for the country only when onLoad runs. newInstance is the single place that calls
 * the runner's constructor, so the argument order here must match that constructor exactly.
 */
package com.squareup.ui.activity;

import com.squareup.CountryCode;
import com.squareup.activity.AbstractActivityCardPresenter;
import com.squareup.buyer.language.BuyerLocaleOverride;
import com.squareup.print.OrderPrintingDispatcher;
import com.squareup.print.PrinterStations;
import com.squareup.queue.retrofit.RetrofitQueue;
import com.squareup.receipt.ReceiptAnalytics;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.text.PhoneNumberHelper;
import com.squareup.thread.enforcer.ThreadEnforcer;
import com.squareup.util.Res;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class IssueReceiptScreenRunner_Factory
    implements Factory<IssueReceiptScreenRunner> {
  /**
   * Each field holds the provider for the constructor argument of the same name; none is resolved
   * until get runs.
   */
  private final Provider<Features> featuresProvider;

  private final Provider<AbstractActivityCardPresenter.Runner> runnerProvider;

  private final Provider<ReceiptAnalytics> analyticsProvider;

  /**
   * Kept as a provider and handed over as-is, so the runner reads the current country in onLoad
   * instead of one value fixed when the runner was built.
   */
  private final Provider<CountryCode> countryCodeProvider;

  /**
   * Together with the thread enforcer provider below, it supplies the scheduler and enforcer for
   * the runner's auto-finish watchdog.
   */
  private final Provider<Scheduler> mainSchedulerProvider;

  private final Provider<ThreadEnforcer> threadEnforcerProvider;

  private final Provider<AccountStatusSettings> settingsProvider;

  private final Provider<RetrofitQueue> tasksProvider;

  private final Provider<PrinterStations> printerStationsProvider;

  private final Provider<OrderPrintingDispatcher> orderPrintingDispatcherProvider;

  private final Provider<Res> resProvider;

  private final Provider<PhoneNumberHelper> phoneNumberHelperProvider;

  private final Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider;

  public IssueReceiptScreenRunner_Factory(
      Provider<Features> featuresProvider,
      Provider<AbstractActivityCardPresenter.Runner> runnerProvider,
      Provider<ReceiptAnalytics> analyticsProvider,
      Provider<CountryCode> countryCodeProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<ThreadEnforcer> threadEnforcerProvider,
      Provider<AccountStatusSettings> settingsProvider,
      Provider<RetrofitQueue> tasksProvider,
      Provider<PrinterStations> printerStationsProvider,
      Provider<OrderPrintingDispatcher> orderPrintingDispatcherProvider,
      Provider<Res> resProvider,
      Provider<PhoneNumberHelper> phoneNumberHelperProvider,
      Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider) {
    this.featuresProvider = featuresProvider;
    this.runnerProvider = runnerProvider;
    this.analyticsProvider = analyticsProvider;
    this.countryCodeProvider = countryCodeProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.threadEnforcerProvider = threadEnforcerProvider;
    this.settingsProvider = settingsProvider;
    this.tasksProvider = tasksProvider;
    this.printerStationsProvider = printerStationsProvider;
    this.orderPrintingDispatcherProvider = orderPrintingDispatcherProvider;
    this.resProvider = resProvider;
    this.phoneNumberHelperProvider = phoneNumberHelperProvider;
    this.buyerLocaleOverrideProvider = buyerLocaleOverrideProvider;
  }

  @Override
  public IssueReceiptScreenRunner get() {
    // Every call resolves the providers again and builds a new runner, so reuse of a runner
    // depends on how the component scopes this binding.
    return newInstance(
        featuresProvider.get(),
        runnerProvider.get(),
        analyticsProvider.get(),
        countryCodeProvider,
        mainSchedulerProvider.get(),
        threadEnforcerProvider.get(),
        settingsProvider.get(),
        tasksProvider.get(),
        printerStationsProvider.get(),
        orderPrintingDispatcherProvider.get(),
        resProvider.get(),
        phoneNumberHelperProvider.get(),
        buyerLocaleOverrideProvider.get());
  }

  /**
   * Static entry point with the same parameter order as the constructor; it only wraps the
   * providers and builds no runner.
   */
  public static IssueReceiptScreenRunner_Factory create(
      Provider<Features> featuresProvider,
      Provider<AbstractActivityCardPresenter.Runner> runnerProvider,
      Provider<ReceiptAnalytics> analyticsProvider,
      Provider<CountryCode> countryCodeProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<ThreadEnforcer> threadEnforcerProvider,
      Provider<AccountStatusSettings> settingsProvider,
      Provider<RetrofitQueue> tasksProvider,
      Provider<PrinterStations> printerStationsProvider,
      Provider<OrderPrintingDispatcher> orderPrintingDispatcherProvider,
      Provider<Res> resProvider,
      Provider<PhoneNumberHelper> phoneNumberHelperProvider,
      Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider) {
    return new IssueReceiptScreenRunner_Factory(
        featuresProvider,
        runnerProvider,
        analyticsProvider,
        countryCodeProvider,
        mainSchedulerProvider,
        threadEnforcerProvider,
        settingsProvider,
        tasksProvider,
        printerStationsProvider,
        orderPrintingDispatcherProvider,
        resProvider,
        phoneNumberHelperProvider,
        buyerLocaleOverrideProvider);
  }

  /**
   * Takes the resolved values, except the country code provider, and forwards them in constructor
   * order; two arguments of the same type swapped here would still compile but wire the wrong
   * dependency.
   */
  public static IssueReceiptScreenRunner newInstance(
      Features features,
      AbstractActivityCardPresenter.Runner runner,
      ReceiptAnalytics analytics,
      Provider<CountryCode> countryCodeProvider,
      Scheduler mainScheduler,
      ThreadEnforcer mainThreadEnforcer,
      AccountStatusSettings settings,
      RetrofitQueue tasks,
      PrinterStations printerStations,
      OrderPrintingDispatcher orderPrintingDispatcher,
      Res res,
      PhoneNumberHelper phoneNumberHelper,
      BuyerLocaleOverride buyerLocaleOverride) {
    return new IssueReceiptScreenRunner(
        features,
        runner,
        analytics,
        countryCodeProvider,
        mainScheduler,
        mainThreadEnforcer,
        settings,
        tasks,
        printerStations,
        orderPrintingDispatcher,
        res,
        phoneNumberHelper,
        buyerLocaleOverride);
  }
}
