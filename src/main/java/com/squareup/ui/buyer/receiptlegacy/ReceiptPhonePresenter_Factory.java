/*
 * Builds ReceiptPhonePresenter instances for Dagger from 32 injected providers. The constructor
 * and the static create method only store those providers, and nothing is resolved until get()
 * runs. Each get() call resolves 31 of the providers in parameter order. It passes their results,
 * together with the unresolved country-code provider, to newInstance, which calls the presenter
 * constructor directly. The static newInstance lets callers that already hold every dependency
 * build a presenter without going through providers.
 */
package com.squareup.ui.buyer.receiptlegacy;

import com.squareup.CountryCode;
import com.squareup.analytics.Analytics;
import com.squareup.api.ApiTransactionState;
import com.squareup.buyer.language.BuyerLocaleOverride;
import com.squareup.cardreader.CardReaderHub;
import com.squareup.cardreader.ui.api.EmvDipScreenHandler;
import com.squareup.crm.CustomerManagementSettings;
import com.squareup.log.CheckoutInformationEventLogger;
import com.squareup.loyalty.LoyaltyDeviceSettings;
import com.squareup.merchantimages.CuratedImage;
import com.squareup.payment.OfflineModeMonitor;
import com.squareup.payment.Transaction;
import com.squareup.permissions.EmployeeManagement;
import com.squareup.print.PrintSettings;
import com.squareup.print.PrinterStations;
import com.squareup.queue.retrofit.RetrofitQueue;
import com.squareup.receipt.ReceiptSender;
import com.squareup.register.tutorial.TutorialPresenter;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.settings.server.LoyaltySettings;
import com.squareup.text.PhoneNumberHelper;
import com.squareup.thread.enforcer.ThreadEnforcer;
import com.squareup.thread.executor.MainThread;
import com.squareup.tutorialv2.TutorialCore;
import com.squareup.ui.buyer.BuyerScopeRunner;
import com.squareup.ui.main.TopScreenChecker;
import com.squareup.ui.main.TransactionMetrics;
import com.squareup.util.Res;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory, which extends javax.inject.Provider, so an instance can be handed
 * anywhere a Provider<ReceiptPhonePresenter> is expected. The class keeps no mutable state: every
 * field is final and set once in the constructor.
 */
public final class ReceiptPhonePresenter_Factory implements Factory<ReceiptPhonePresenter> {
  private final Provider<BuyerScopeRunner> buyerScopeRunnerProvider;

  private final Provider<AccountStatusSettings> settingsProvider;

  /**
   * Unlike every other field, this provider is never resolved here. get() hands the Provider
   * object itself to the presenter, so the presenter decides when and how often a CountryCode is
   * looked up. A failing lookup therefore surfaces only at that later call, not while the
   * presenter is being built.
   */
  private final Provider<CountryCode> countryCodeProvider;

  private final Provider<TransactionMetrics> transactionMetricsProvider;

  private final Provider<ReceiptSender> receiptSenderProvider;

  private final Provider<TutorialPresenter> tutorialPresenterProvider;

  private final Provider<MainThread> mainThreadProvider;

  private final Provider<CheckoutInformationEventLogger> checkoutInformationEventLoggerProvider;

  private final Provider<CustomerManagementSettings> customerManagementSettingsProvider;

  private final Provider<CardReaderHub> cardReaderHubProvider;

  private final Provider<EmvDipScreenHandler> emvDipScreenHandlerProvider;

  private final Provider<PhoneNumberHelper> phoneNumbersProvider;

  private final Provider<PrinterStations> printerStationsProvider;

  private final Provider<CuratedImage> curatedImageProvider;

  private final Provider<ApiTransactionState> apiTransactionStateProvider;

  private final Provider<Features> featuresProvider;

  /**
   * The field carries no qualifier annotation, so the presenter receives whichever
   * Provider<Scheduler> the caller passed in as its mainScheduler argument. The factory does not
   * check which thread that scheduler targets.
   */
  private final Provider<Scheduler> mainSchedulerProvider;

  private final Provider<ThreadEnforcer> threadEnforcerProvider;

  private final Provider<OfflineModeMonitor> offlineModeProvider;

  private final Provider<TopScreenChecker> topScreenCheckerProvider;

  private final Provider<Transaction> transactionProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<TutorialCore> tutorialCoreProvider;

  private final Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider;

  private final Provider<BuyerFlowReceiptManager> buyerFlowReceiptManagerProvider;

  private final Provider<LoyaltySettings> loyaltySettingsProvider;

  private final Provider<LoyaltyDeviceSettings> loyaltyDeviceSettingsProvider;

  private final Provider<RetrofitQueue> retrofitQueueProvider;

  private final Provider<EmployeeManagement> employeeManagementProvider;

  private final Provider<Res> resProvider;

  private final Provider<PrintSettings> printSettingsProvider;

  private final Provider<ReceiptEmailAndLoyaltyHelper> receiptEmailAndLoyaltyHelperProvider;

  /**
   * Stores each provider without calling it, so building the factory has no effect on the
   * dependency graph and cannot fail because a dependency can't be produced. Null providers are
   * not rejected here; a null would only show up as a NullPointerException once get() runs.
   */
  public ReceiptPhonePresenter_Factory(
      Provider<BuyerScopeRunner> buyerScopeRunnerProvider,
      Provider<AccountStatusSettings> settingsProvider,
      Provider<CountryCode> countryCodeProvider,
      Provider<TransactionMetrics> transactionMetricsProvider,
      Provider<ReceiptSender> receiptSenderProvider,
      Provider<TutorialPresenter> tutorialPresenterProvider,
      Provider<MainThread> mainThreadProvider,
      Provider<CheckoutInformationEventLogger> checkoutInformationEventLoggerProvider,
      Provider<CustomerManagementSettings> customerManagementSettingsProvider,
      Provider<CardReaderHub> cardReaderHubProvider,
      Provider<EmvDipScreenHandler> emvDipScreenHandlerProvider,
      Provider<PhoneNumberHelper> phoneNumbersProvider,
      Provider<PrinterStations> printerStationsProvider,
      Provider<CuratedImage> curatedImageProvider,
      Provider<ApiTransactionState> apiTransactionStateProvider,
      Provider<Features> featuresProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<ThreadEnforcer> threadEnforcerProvider,
      Provider<OfflineModeMonitor> offlineModeProvider,
      Provider<TopScreenChecker> topScreenCheckerProvider,
      Provider<Transaction> transactionProvider,
      Provider<Analytics> analyticsProvider,
      Provider<TutorialCore> tutorialCoreProvider,
      Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider,
      Provider<BuyerFlowReceiptManager> buyerFlowReceiptManagerProvider,
      Provider<LoyaltySettings> loyaltySettingsProvider,
      Provider<LoyaltyDeviceSettings> loyaltyDeviceSettingsProvider,
      Provider<RetrofitQueue> retrofitQueueProvider,
      Provider<EmployeeManagement> employeeManagementProvider,
      Provider<Res> resProvider,
      Provider<PrintSettings> printSettingsProvider,
      Provider<ReceiptEmailAndLoyaltyHelper> receiptEmailAndLoyaltyHelperProvider) {
    // Assignments are made by name, and every parameter has a distinct Provider type, so swapping
    // two arguments at a call site fails to compile instead of wiring the wrong dependency.
    this.buyerScopeRunnerProvider = buyerScopeRunnerProvider;
    this.settingsProvider = settingsProvider;
    this.countryCodeProvider = countryCodeProvider;
    this.transactionMetricsProvider = transactionMetricsProvider;
    this.receiptSenderProvider = receiptSenderProvider;
    this.tutorialPresenterProvider = tutorialPresenterProvider;
    this.mainThreadProvider = mainThreadProvider;
    this.checkoutInformationEventLoggerProvider = checkoutInformationEventLoggerProvider;
    this.customerManagementSettingsProvider = customerManagementSettingsProvider;
    this.cardReaderHubProvider = cardReaderHubProvider;
    this.emvDipScreenHandlerProvider = emvDipScreenHandlerProvider;
    this.phoneNumbersProvider = phoneNumbersProvider;
    this.printerStationsProvider = printerStationsProvider;
    this.curatedImageProvider = curatedImageProvider;
    this.apiTransactionStateProvider = apiTransactionStateProvider;
    this.featuresProvider = featuresProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.threadEnforcerProvider = threadEnforcerProvider;
    this.offlineModeProvider = offlineModeProvider;
    this.topScreenCheckerProvider = topScreenCheckerProvider;
    this.transactionProvider = transactionProvider;
    this.analyticsProvider = analyticsProvider;
    this.tutorialCoreProvider = tutorialCoreProvider;
    this.buyerLocaleOverrideProvider = buyerLocaleOverrideProvider;
    this.buyerFlowReceiptManagerProvider = buyerFlowReceiptManagerProvider;
    this.loyaltySettingsProvider = loyaltySettingsProvider;
    this.loyaltyDeviceSettingsProvider = loyaltyDeviceSettingsProvider;
    this.retrofitQueueProvider = retrofitQueueProvider;
    this.employeeManagementProvider = employeeManagementProvider;
    this.resProvider = resProvider;
    this.printSettingsProvider = printSettingsProvider;
    this.receiptEmailAndLoyaltyHelperProvider = receiptEmailAndLoyaltyHelperProvider;
  }

  /**
   * Returns a new presenter on every call, because newInstance always runs the constructor.
   * Whether the objects inside are shared between presenters depends on how each provider behaves,
   * not on this factory.
   */
  @Override
  public ReceiptPhonePresenter get() {
    // Java evaluates arguments left to right, so the providers are called in declaration order,
    // from buyerScopeRunnerProvider to receiptEmailAndLoyaltyHelperProvider. If any get() throws,
    // the later providers are not called, no presenter is built, and the exception reaches the
    // caller. The country-code provider is passed as-is, matching the Provider<CountryCode>
    // parameter of newInstance.
    return newInstance(buyerScopeRunnerProvider.get(), settingsProvider.get(), countryCodeProvider, transactionMetricsProvider.get(), receiptSenderProvider.get(), tutorialPresenterProvider.get(), mainThreadProvider.get(), checkoutInformationEventLoggerProvider.get(), customerManagementSettingsProvider.get(), cardReaderHubProvider.get(), emvDipScreenHandlerProvider.get(), phoneNumbersProvider.get(), printerStationsProvider.get(), curatedImageProvider.get(), apiTransactionStateProvider.get(), featuresProvider.get(), mainSchedulerProvider.get(), threadEnforcerProvider.get(), offlineModeProvider.get(), topScreenCheckerProvider.get(), transactionProvider.get(), analyticsProvider.get(), tutorialCoreProvider.get(), buyerLocaleOverrideProvider.get(), buyerFlowReceiptManagerProvider.get(), loyaltySettingsProvider.get(), loyaltyDeviceSettingsProvider.get(), retrofitQueueProvider.get(), employeeManagementProvider.get(), resProvider.get(), printSettingsProvider.get(), receiptEmailAndLoyaltyHelperProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor, taking the same 32 providers in the same
   * order. It adds no checks or caching, so two create calls with the same providers yield two
   * independent factories that each build fresh presenters.
   */
  public static ReceiptPhonePresenter_Factory create(
      Provider<BuyerScopeRunner> buyerScopeRunnerProvider,
      Provider<AccountStatusSettings> settingsProvider,
      Provider<CountryCode> countryCodeProvider,
      Provider<TransactionMetrics> transactionMetricsProvider,
      Provider<ReceiptSender> receiptSenderProvider,
      Provider<TutorialPresenter> tutorialPresenterProvider,
      Provider<MainThread> mainThreadProvider,
      Provider<CheckoutInformationEventLogger> checkoutInformationEventLoggerProvider,
      Provider<CustomerManagementSettings> customerManagementSettingsProvider,
      Provider<CardReaderHub> cardReaderHubProvider,
      Provider<EmvDipScreenHandler> emvDipScreenHandlerProvider,
      Provider<PhoneNumberHelper> phoneNumbersProvider,
      Provider<PrinterStations> printerStationsProvider,
      Provider<CuratedImage> curatedImageProvider,
      Provider<ApiTransactionState> apiTransactionStateProvider,
      Provider<Features> featuresProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<ThreadEnforcer> threadEnforcerProvider,
      Provider<OfflineModeMonitor> offlineModeProvider,
      Provider<TopScreenChecker> topScreenCheckerProvider,
      Provider<Transaction> transactionProvider,
      Provider<Analytics> analyticsProvider,
      Provider<TutorialCore> tutorialCoreProvider,
      Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider,
      Provider<BuyerFlowReceiptManager> buyerFlowReceiptManagerProvider,
      Provider<LoyaltySettings> loyaltySettingsProvider,
      Provider<LoyaltyDeviceSettings> loyaltyDeviceSettingsProvider,
      Provider<RetrofitQueue> retrofitQueueProvider,
      Provider<EmployeeManagement> employeeManagementProvider,
      Provider<Res> resProvider,
      Provider<PrintSettings> printSettingsProvider,
      Provider<ReceiptEmailAndLoyaltyHelper> receiptEmailAndLoyaltyHelperProvider) {
    // Forwards the providers in exactly the constructor's parameter order, so create and the
    // constructor must keep identical parameter lists.
    return new ReceiptPhonePresenter_Factory(buyerScopeRunnerProvider, settingsProvider, countryCodeProvider, transactionMetricsProvider, receiptSenderProvider, tutorialPresenterProvider, mainThreadProvider, checkoutInformationEventLoggerProvider, customerManagementSettingsProvider, cardReaderHubProvider, emvDipScreenHandlerProvider, phoneNumbersProvider, printerStationsProvider, curatedImageProvider, apiTransactionStateProvider, featuresProvider, mainSchedulerProvider, threadEnforcerProvider, offlineModeProvider, topScreenCheckerProvider, transactionProvider, analyticsProvider, tutorialCoreProvider, buyerLocaleOverrideProvider, buyerFlowReceiptManagerProvider, loyaltySettingsProvider, loyaltyDeviceSettingsProvider, retrofitQueueProvider, employeeManagementProvider, resProvider, printSettingsProvider, receiptEmailAndLoyaltyHelperProvider);
  }

  /**
   * Builds a presenter from already-resolved dependencies, so code that holds the objects directly
   * can skip providers. The country code is the one exception and stays a Provider, so callers
   * must still supply one here.
   */
  public static ReceiptPhonePresenter newInstance(BuyerScopeRunner buyerScopeRunner,
      AccountStatusSettings settings, Provider<CountryCode> countryCodeProvider,
      TransactionMetrics transactionMetrics, ReceiptSender receiptSender,
      TutorialPresenter tutorialPresenter, MainThread mainThread,
      CheckoutInformationEventLogger checkoutInformationEventLogger,
      CustomerManagementSettings customerManagementSettings, CardReaderHub cardReaderHub,
      EmvDipScreenHandler emvDipScreenHandler, PhoneNumberHelper phoneNumbers,
      PrinterStations printerStations, CuratedImage curatedImage,
      ApiTransactionState apiTransactionState, Features features, Scheduler mainScheduler,
      ThreadEnforcer threadEnforcer, OfflineModeMonitor offlineMode,
      TopScreenChecker topScreenChecker, Transaction transaction, Analytics analytics,
      TutorialCore tutorialCore, BuyerLocaleOverride buyerLocaleOverride,
      BuyerFlowReceiptManager buyerFlowReceiptManager, LoyaltySettings loyaltySettings,
      LoyaltyDeviceSettings loyaltyDeviceSettings, RetrofitQueue retrofitQueue,
      EmployeeManagement employeeManagement, Res res, PrintSettings printSettings,
      ReceiptEmailAndLoyaltyHelper receiptEmailAndLoyaltyHelper) {
    // Arguments are forwarded by position in the presenter constructor's parameter order. If
    // ReceiptPhonePresenter's constructor gains, loses or reorders a parameter, this call, get(),
    // create, the factory constructor and the field list must all change together.
    return new ReceiptPhonePresenter(buyerScopeRunner, settings, countryCodeProvider, transactionMetrics, receiptSender, tutorialPresenter, mainThread, checkoutInformationEventLogger, customerManagementSettings, cardReaderHub, emvDipScreenHandler, phoneNumbers, printerStations, curatedImage, apiTransactionState, features, mainScheduler, threadEnforcer, offlineMode, topScreenChecker, transaction, analytics, tutorialCore, buyerLocaleOverride, buyerFlowReceiptManager, loyaltySettings, loyaltyDeviceSettings, retrofitQueue, employeeManagement, res, printSettings, receiptEmailAndLoyaltyHelper);
  }
}
