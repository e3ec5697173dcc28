/*
 * Supplies ready-built BillPayment.Factory objects to Dagger by holding one Provider for each of
 * the 23 constructor dependencies and resolving them only when an instance is asked for. get()
 * pulls a value from every provider in a fixed order and hands them to newInstance, which calls
 * the BillPayment.Factory constructor. create is a static way to wrap a set of providers, and
 * newInstance can also be called on its own with values that are already resolved. The only state
 * is the final provider fields, set once in the constructor and only read afterwards.
 */
package com.squareup.payment;

import com.squareup.account.ServerClock;
import com.squareup.analytics.Analytics;
import com.squareup.cashmanagement.CashDrawerShiftManagerForPayments;
import com.squareup.log.advancedmodifiers.AdvancedModifierLogger;
import com.squareup.payment.ledger.TransactionLedgerManager;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.receiving.StandardReceiver;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.ui.settings.signatureAndReceipt.SkipReceiptScreenSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

import shadow.com.google.gson.Gson;

public final class BillPayment_Factory_Factory implements Factory<BillPayment.Factory> {
  /**
   * Each field keeps the Provider itself, not its value, so nothing is built until get() runs.
   */
  private final Provider<TransactionLedgerManager> transactionLedgerManagerProvider;

  private final Provider<BackgroundCaptor> backgroundCaptorProvider;

  private final Provider<CurrencyCode> currencyCodeProvider;

  /**
   * Two providers share the Scheduler type, this main one and rpcSchedulerProvider, so only their
   * position in the argument lists tells them apart.
   */
  private final Provider<Scheduler> mainSchedulerProvider;

  private final Provider<StandardReceiver> standardReceiverProvider;

  private final Provider<PaymentReceipt.Factory> receiptFactoryProvider;

  /**
   * Must stay in the seventh slot of every argument list. Swapping it with mainSchedulerProvider
   * would still compile, because both are Scheduler, but the two schedulers would be wired the
   * wrong way round.
   */
  private final Provider<Scheduler> rpcSchedulerProvider;

  private final Provider<AccountStatusSettings> settingsProvider;

  private final Provider<ServerClock> serverClockProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<OfflineModeMonitor> offlineModeMonitorProvider;

  private final Provider<CashDrawerShiftManagerForPayments> cashDrawerShiftManagerProvider;

  private final Provider<PaymentAccuracyLogger> paymentAccuracyLoggerProvider;

  private final Provider<AdvancedModifierLogger> advancedModifierLoggerProvider;

  private final Provider<BillPaymentOnlineStrategy.Factory> onlineStrategyFactoryProvider;

  private final Provider<BillPaymentOfflineStrategy.Factory> offlineStrategyFactoryProvider;

  private final Provider<BillPaymentLocalStrategy.Factory> localStrategyFactoryProvider;

  private final Provider<TenderInEdit> tenderInEditProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<SkipReceiptScreenSettings> skipReceiptScreenSettingsProvider;

  private final Provider<BillPaymentEvents> billPaymentEventsProvider;

  private final Provider<VoidMonitor> voidMonitorProvider;

  private final Provider<Features> featuresProvider;

  /**
   * Only stores the providers and calls get() on none of them, so building this object creates no
   * payment dependencies. The parameter order must match create and the field order used in get().
   */
  public BillPayment_Factory_Factory(
      Provider<TransactionLedgerManager> transactionLedgerManagerProvider,
      Provider<BackgroundCaptor> backgroundCaptorProvider,
      Provider<CurrencyCode> currencyCodeProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<StandardReceiver> standardReceiverProvider,
      Provider<PaymentReceipt.Factory> receiptFactoryProvider,
      Provider<Scheduler> rpcSchedulerProvider,
      Provider<AccountStatusSettings> settingsProvider,
      Provider<ServerClock> serverClockProvider,
      Provider<Gson> gsonProvider,
      Provider<OfflineModeMonitor> offlineModeMonitorProvider,
      Provider<CashDrawerShiftManagerForPayments> cashDrawerShiftManagerProvider,
      Provider<PaymentAccuracyLogger> paymentAccuracyLoggerProvider,
      Provider<AdvancedModifierLogger> advancedModifierLoggerProvider,
      Provider<BillPaymentOnlineStrategy.Factory> onlineStrategyFactoryProvider,
      Provider<BillPaymentOfflineStrategy.Factory> offlineStrategyFactoryProvider,
      Provider<BillPaymentLocalStrategy.Factory> localStrategyFactoryProvider,
      Provider<TenderInEdit> tenderInEditProvider,
      Provider<Analytics> analyticsProvider,
      Provider<SkipReceiptScreenSettings> skipReceiptScreenSettingsProvider,
      Provider<BillPaymentEvents> billPaymentEventsProvider,
      Provider<VoidMonitor> voidMonitorProvider,
      Provider<Features> featuresProvider) {
    this.transactionLedgerManagerProvider = transactionLedgerManagerProvider;
    this.backgroundCaptorProvider = backgroundCaptorProvider;
    this.currencyCodeProvider = currencyCodeProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.standardReceiverProvider = standardReceiverProvider;
    this.receiptFactoryProvider = receiptFactoryProvider;
    this.rpcSchedulerProvider = rpcSchedulerProvider;
    this.settingsProvider = settingsProvider;
    this.serverClockProvider = serverClockProvider;
    this.gsonProvider = gsonProvider;
    this.offlineModeMonitorProvider = offlineModeMonitorProvider;
    this.cashDrawerShiftManagerProvider = cashDrawerShiftManagerProvider;
    this.paymentAccuracyLoggerProvider = paymentAccuracyLoggerProvider;
    this.advancedModifierLoggerProvider = advancedModifierLoggerProvider;
    this.onlineStrategyFactoryProvider = onlineStrategyFactoryProvider;
    this.offlineStrategyFactoryProvider = offlineStrategyFactoryProvider;
    this.localStrategyFactoryProvider = localStrategyFactoryProvider;
    this.tenderInEditProvider = tenderInEditProvider;
    this.analyticsProvider = analyticsProvider;
    this.skipReceiptScreenSettingsProvider = skipReceiptScreenSettingsProvider;
    this.billPaymentEventsProvider = billPaymentEventsProvider;
    this.voidMonitorProvider = voidMonitorProvider;
    this.featuresProvider = featuresProvider;
  }

  /**
   * Each call asks every provider for a value again. Whether the returned BillPayment.Factory
   * shares objects with an earlier one depends on how each provider is scoped, not on this class.
   */
  @Override
  public BillPayment.Factory get() {
    // Arguments are resolved left to right in constructor order. If one provider throws, the
    // providers after it are not called and no BillPayment.Factory is built.
    return newInstance(
        transactionLedgerManagerProvider.get(),
        backgroundCaptorProvider.get(),
        currencyCodeProvider.get(),
        mainSchedulerProvider.get(),
        standardReceiverProvider.get(),
        receiptFactoryProvider.get(),
        rpcSchedulerProvider.get(),
        settingsProvider.get(),
        serverClockProvider.get(),
        gsonProvider.get(),
        offlineModeMonitorProvider.get(),
        cashDrawerShiftManagerProvider.get(),
        paymentAccuracyLoggerProvider.get(),
        advancedModifierLoggerProvider.get(),
        onlineStrategyFactoryProvider.get(),
        offlineStrategyFactoryProvider.get(),
        localStrategyFactoryProvider.get(),
        tenderInEditProvider.get(),
        analyticsProvider.get(),
        skipReceiptScreenSettingsProvider.get(),
        billPaymentEventsProvider.get(),
        voidMonitorProvider.get(),
        featuresProvider.get());
  }

  /**
   * Static entry point that wraps the 23 providers in a new instance without resolving any of
   * them. The parameter order is the same as the constructor's.
   */
  public static BillPayment_Factory_Factory create(
      Provider<TransactionLedgerManager> transactionLedgerManagerProvider,
      Provider<BackgroundCaptor> backgroundCaptorProvider,
      Provider<CurrencyCode> currencyCodeProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<StandardReceiver> standardReceiverProvider,
      Provider<PaymentReceipt.Factory> receiptFactoryProvider,
      Provider<Scheduler> rpcSchedulerProvider,
      Provider<AccountStatusSettings> settingsProvider,
      Provider<ServerClock> serverClockProvider,
      Provider<Gson> gsonProvider,
      Provider<OfflineModeMonitor> offlineModeMonitorProvider,
      Provider<CashDrawerShiftManagerForPayments> cashDrawerShiftManagerProvider,
      Provider<PaymentAccuracyLogger> paymentAccuracyLoggerProvider,
      Provider<AdvancedModifierLogger> advancedModifierLoggerProvider,
      Provider<BillPaymentOnlineStrategy.Factory> onlineStrategyFactoryProvider,
      Provider<BillPaymentOfflineStrategy.Factory> offlineStrategyFactoryProvider,
      Provider<BillPaymentLocalStrategy.Factory> localStrategyFactoryProvider,
      Provider<TenderInEdit> tenderInEditProvider,
      Provider<Analytics> analyticsProvider,
      Provider<SkipReceiptScreenSettings> skipReceiptScreenSettingsProvider,
      Provider<BillPaymentEvents> billPaymentEventsProvider,
      Provider<VoidMonitor> voidMonitorProvider,
      Provider<Features> featuresProvider) {
    return new BillPayment_Factory_Factory(
        transactionLedgerManagerProvider,
        backgroundCaptorProvider,
        currencyCodeProvider,
        mainSchedulerProvider,
        standardReceiverProvider,
        receiptFactoryProvider,
        rpcSchedulerProvider,
        settingsProvider,
        serverClockProvider,
        gsonProvider,
        offlineModeMonitorProvider,
        cashDrawerShiftManagerProvider,
        paymentAccuracyLoggerProvider,
        advancedModifierLoggerProvider,
        onlineStrategyFactoryProvider,
        offlineStrategyFactoryProvider,
        localStrategyFactoryProvider,
        tenderInEditProvider,
        analyticsProvider,
        skipReceiptScreenSettingsProvider,
        billPaymentEventsProvider,
        voidMonitorProvider,
        featuresProvider);
  }

  /**
   * backgroundCaptor and the three strategy factories are typed as Object here and cast back to
   * their real types below. A value of the wrong type therefore compiles and fails only at run
   * time with a ClassCastException.
   */
  public static BillPayment.Factory newInstance(
      TransactionLedgerManager transactionLedgerManager,
      Object backgroundCaptor,
      CurrencyCode currencyCode,
      Scheduler mainScheduler,
      StandardReceiver standardReceiver,
      PaymentReceipt.Factory receiptFactory,
      Scheduler rpcScheduler,
      AccountStatusSettings settings,
      ServerClock serverClock,
      Gson gson,
      OfflineModeMonitor offlineModeMonitor,
      CashDrawerShiftManagerForPayments cashDrawerShiftManager,
      PaymentAccuracyLogger paymentAccuracyLogger,
      AdvancedModifierLogger advancedModifierLogger,
      Object onlineStrategyFactory,
      Object offlineStrategyFactory,
      Object localStrategyFactory,
      TenderInEdit tenderInEdit,
      Analytics analytics,
      SkipReceiptScreenSettings skipReceiptScreenSettings,
      BillPaymentEvents billPaymentEvents,
      VoidMonitor voidMonitor,
      Features features) {
    // The argument order must match the BillPayment.Factory constructor exactly. The casts are the
    // only change made to the values on their way through.
    return new BillPayment.Factory(
        transactionLedgerManager,
        (BackgroundCaptor) backgroundCaptor,
        currencyCode,
        mainScheduler,
        standardReceiver,
        receiptFactory,
        rpcScheduler,
        settings,
        serverClock,
        gson,
        offlineModeMonitor,
        cashDrawerShiftManager,
        paymentAccuracyLogger,
        advancedModifierLogger,
        (BillPaymentOnlineStrategy.Factory) onlineStrategyFactory,
        (BillPaymentOfflineStrategy.Factory) offlineStrategyFactory,
        (BillPaymentLocalStrategy.Factory) localStrategyFactory,
        tenderInEdit,
        analytics,
        skipReceiptScreenSettings,
        billPaymentEvents,
        voidMonitor,
        features);
  }
}
