/*
 * Builds VoidTicketPaymentFactory instances for dependency injection. It holds one Provider for
 * each of the thirteen constructor dependencies. Each get() call pulls a value from every provider
 * and passes them to newInstance, which calls the constructor. create is the static way to wire in
 * the providers, and newInstance can also be called directly with ready-made values. Apart from
 * the providers no state is kept, so every get() returns a new factory object built from whatever
 * the providers supply at that moment.
 */
package com.squareup.payment;

import com.squareup.account.ServerClock;
import com.squareup.analytics.Analytics;
import com.squareup.log.advancedmodifiers.AdvancedModifierLogger;
import com.squareup.payment.ledger.TransactionLedgerManager;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;

import dagger.internal.Factory;

import javax.inject.Provider;

import shadow.com.google.gson.Gson;

public final class VoidTicketPaymentFactory_Factory implements Factory<VoidTicketPaymentFactory> {
  /**
   * The provider fields follow the constructor-parameter order, and get() reads them in that same
   * order. That order has to match the VoidTicketPaymentFactory constructor's parameters, because
   * the values are passed by position.
   */
  private final Provider<TransactionLedgerManager> transactionLedgerManagerProvider;

  private final Provider<CurrencyCode> currencyCodeProvider;

  private final Provider<AccountStatusSettings> settingsProvider;

  private final Provider<ServerClock> serverClockProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<AdvancedModifierLogger> advancedModifierLoggerProvider;

  private final Provider<BillPaymentLocalStrategy.Factory> localStrategyFactoryProvider;

  private final Provider<TenderInEdit> tenderInEditProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<BillPaymentEvents> billPaymentEventsProvider;

  private final Provider<VoidMonitor> voidMonitorProvider;

  private final Provider<PaymentFlowTaskProvider.Factory> paymentFlowTaskProviderFactoryProvider;

  private final Provider<Features> featuresProvider;

  /**
   * Only stores the providers and never calls them, so no dependency is resolved until get() runs.
   */
  public VoidTicketPaymentFactory_Factory(
      Provider<TransactionLedgerManager> transactionLedgerManagerProvider,
      Provider<CurrencyCode> currencyCodeProvider,
      Provider<AccountStatusSettings> settingsProvider,
      Provider<ServerClock> serverClockProvider,
      Provider<Gson> gsonProvider,
      Provider<AdvancedModifierLogger> advancedModifierLoggerProvider,
      Provider<BillPaymentLocalStrategy.Factory> localStrategyFactoryProvider,
      Provider<TenderInEdit> tenderInEditProvider,
      Provider<Analytics> analyticsProvider,
      Provider<BillPaymentEvents> billPaymentEventsProvider,
      Provider<VoidMonitor> voidMonitorProvider,
      Provider<PaymentFlowTaskProvider.Factory> paymentFlowTaskProviderFactoryProvider,
      Provider<Features> featuresProvider) {
    this.transactionLedgerManagerProvider = transactionLedgerManagerProvider;
    this.currencyCodeProvider = currencyCodeProvider;
    this.settingsProvider = settingsProvider;
    this.serverClockProvider = serverClockProvider;
    this.gsonProvider = gsonProvider;
    this.advancedModifierLoggerProvider = advancedModifierLoggerProvider;
    this.localStrategyFactoryProvider = localStrategyFactoryProvider;
    this.tenderInEditProvider = tenderInEditProvider;
    this.analyticsProvider = analyticsProvider;
    this.billPaymentEventsProvider = billPaymentEventsProvider;
    this.voidMonitorProvider = voidMonitorProvider;
    this.paymentFlowTaskProviderFactoryProvider = paymentFlowTaskProviderFactoryProvider;
    this.featuresProvider = featuresProvider;
  }

  @Override
  public VoidTicketPaymentFactory get() {
    // Calls get() on every provider on each invocation. Whether a provider hands back a shared
    // object or a new one is decided by that provider, not by this class.
    return newInstance(transactionLedgerManagerProvider.get(), currencyCodeProvider.get(), settingsProvider.get(), serverClockProvider.get(), gsonProvider.get(), advancedModifierLoggerProvider.get(), localStrategyFactoryProvider.get(), tenderInEditProvider.get(), analyticsProvider.get(), billPaymentEventsProvider.get(), voidMonitorProvider.get(), paymentFlowTaskProviderFactoryProvider.get(), featuresProvider.get());
  }

  /**
   * Static counterpart of the constructor that does the same field assignment and resolves
   * nothing.
   */
  public static VoidTicketPaymentFactory_Factory create(
      Provider<TransactionLedgerManager> transactionLedgerManagerProvider,
      Provider<CurrencyCode> currencyCodeProvider,
      Provider<AccountStatusSettings> settingsProvider,
      Provider<ServerClock> serverClockProvider,
      Provider<Gson> gsonProvider,
      Provider<AdvancedModifierLogger> advancedModifierLoggerProvider,
      Provider<BillPaymentLocalStrategy.Factory> localStrategyFactoryProvider,
      Provider<TenderInEdit> tenderInEditProvider,
      Provider<Analytics> analyticsProvider,
      Provider<BillPaymentEvents> billPaymentEventsProvider,
      Provider<VoidMonitor> voidMonitorProvider,
      Provider<PaymentFlowTaskProvider.Factory> paymentFlowTaskProviderFactoryProvider,
      Provider<Features> featuresProvider) {
    return new VoidTicketPaymentFactory_Factory(transactionLedgerManagerProvider, currencyCodeProvider, settingsProvider, serverClockProvider, gsonProvider, advancedModifierLoggerProvider, localStrategyFactoryProvider, tenderInEditProvider, analyticsProvider, billPaymentEventsProvider, voidMonitorProvider, paymentFlowTaskProviderFactoryProvider, featuresProvider);
  }

  /**
   * The local strategy factory arrives typed as Object and is cast to
   * BillPaymentLocalStrategy.Factory before the constructor call. Passing any other type therefore
   * fails with ClassCastException at run time, not at compile time. All other arguments are passed
   * straight through.
   */
  public static VoidTicketPaymentFactory newInstance(
      TransactionLedgerManager transactionLedgerManager, CurrencyCode currencyCode,
      AccountStatusSettings settings, ServerClock serverClock, Gson gson,
      AdvancedModifierLogger advancedModifierLogger,
      Object localStrategyFactory, TenderInEdit tenderInEdit,
      Analytics analytics, BillPaymentEvents billPaymentEvents, VoidMonitor voidMonitor,
      PaymentFlowTaskProvider.Factory paymentFlowTaskProviderFactory, Features features) {
    return new VoidTicketPaymentFactory(transactionLedgerManager, currencyCode, settings, serverClock, gson, advancedModifierLogger, (BillPaymentLocalStrategy.Factory) localStrategyFactory, tenderInEdit, analytics, billPaymentEvents, voidMonitor, paymentFlowTaskProviderFactory, features);
  }
}
