/*
 * Builds ReceiptTabletPresenter instances for the dependency injection framework by holding one
 * javax.inject.Provider per presenter dependency and resolving them on demand. The framework
 * obtains the factory through create, which only stores the thirty-two providers. Each later call
 * to get asks the providers for values and hands the results, each in a fixed position, to
 * newInstance, which calls the presenter's constructor. The one exception is the country code: its
 * Provider itself, not a resolved value, is forwarded to the presenter. The argument order is
 * shared by the constructor, create, get and newInstance and has to stay the same across all four.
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
 * Implements Factory so the injection graph can use it wherever a source of ReceiptTabletPresenter
 * is needed. It keeps no state besides the providers and never caches the presenter it builds, so
 * any reuse of a single instance has to come from whoever calls get.
 */
public final class ReceiptTabletPresenter_Factory implements Factory<ReceiptTabletPresenter> {
  /**
   * The fields hold the providers exactly as given. Nothing is resolved at construction time, so a
   * provider whose backing object is expensive or not yet ready is only touched when get runs.
   */
  private final Provider<BuyerScopeRunner> buyerScopeRunnerProvider;

  private final Provider<AccountStatusSettings> settingsProvider;

  /**
   * Unlike every other field, this provider is never resolved in this class. get passes it
   * straight through, so the presenter can ask for the country code itself whenever it needs one,
   * rather than receiving a value fixed when the presenter was created.
   */
  private final Provider<CountryCode> countryCodeProvider;

  private final Provider<TransactionMetrics> transactionMetricsProvider;

  private final Provider<ReceiptSender> receiptSenderProvider;

  private final Provider<TutorialPresenter> tutorialPresenterProvider;

  private final Provider<MainThread> mainThreadProvider;

  private final Provider<CustomerManagementSettings> customerManagementSettingsProvider;

  private final Provider<CheckoutInformationEventLogger>
      checkoutInformationEventLoggerProvider;

  private final Provider<CardReaderHub> cardReaderHubProvider;

  private final Provider<EmvDipScreenHandler> emvDipScreenHandlerProvider;

  private final Provider<PhoneNumberHelper> phoneNumbersProvider;

  private final Provider<PrinterStations> printerStationsProvider;

  private final Provider<CuratedImage> curatedImageProvider;

  private final Provider<ApiTransactionState> apiTransactionStateProvider;

  private final Provider<Features> featuresProvider;

  /**
   * The type alone does not tell this binding apart from any other Scheduler. Which Scheduler
   * arrives is decided by whatever binding supplies this provider, not by this class.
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
   * Stores each provider without null checks. A null provider is accepted here and only shows up
   * as a NullPointerException when get calls its get method. The country code provider is the
   * exception: a null one would reach the presenter unchanged and throw nothing here.
   */
  public ReceiptTabletPresenter_Factory(
      Provider<BuyerScopeRunner> buyerScopeRunnerProvider,
      Provider<AccountStatusSettings> settingsProvider,
      Provider<CountryCode> countryCodeProvider,
      Provider<TransactionMetrics> transactionMetricsProvider,
      Provider<ReceiptSender> receiptSenderProvider,
      Provider<TutorialPresenter> tutorialPresenterProvider,
      Provider<MainThread> mainThreadProvider,
      Provider<CustomerManagementSettings> customerManagementSettingsProvider,
      Provider<CheckoutInformationEventLogger> checkoutInformationEventLoggerProvider,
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
    // Each field has the same name as its parameter, so the this prefix is what directs the value
    // to the field rather than back to the parameter.
    this.buyerScopeRunnerProvider = buyerScopeRunnerProvider;
    this.settingsProvider = settingsProvider;
    this.countryCodeProvider = countryCodeProvider;
    this.transactionMetricsProvider = transactionMetricsProvider;
    this.receiptSenderProvider = receiptSenderProvider;
    this.tutorialPresenterProvider = tutorialPresenterProvider;
    this.mainThreadProvider = mainThreadProvider;
    this.customerManagementSettingsProvider = customerManagementSettingsProvider;
    this.checkoutInformationEventLoggerProvider = checkoutInformationEventLoggerProvider;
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
    // All fields are final, so the set of providers is fixed once construction ends, and every
    // call to get reads the same providers.
    this.receiptEmailAndLoyaltyHelperProvider = receiptEmailAndLoyaltyHelperProvider;
  }

  /**
   * Creates a new presenter on every call by resolving thirty-one providers and forwarding the
   * country code provider as it is. Whether two calls share dependency objects depends only on how
   * each provider scopes its value.
   */
  @Override
  public ReceiptTabletPresenter get() {
    // Java evaluates arguments left to right, so the providers are asked in the listed order. If
    // one throws, the providers after it are not asked and no presenter is built. The third
    // argument deliberately has no .get(), because newInstance declares a Provider<CountryCode>
    // parameter in that position; resolving it here would not compile against that signature.
    return newInstance(
        buyerScopeRunnerProvider.get(),
        settingsProvider.get(),
        countryCodeProvider,
        transactionMetricsProvider.get(),
        receiptSenderProvider.get(),
        tutorialPresenterProvider.get(),
        mainThreadProvider.get(),
        customerManagementSettingsProvider.get(),
        checkoutInformationEventLoggerProvider.get(),
        cardReaderHubProvider.get(),
        emvDipScreenHandlerProvider.get(),
        phoneNumbersProvider.get(),
        printerStationsProvider.get(),
        curatedImageProvider.get(),
        apiTransactionStateProvider.get(),
        featuresProvider.get(),
        mainSchedulerProvider.get(),
        threadEnforcerProvider.get(),
        offlineModeProvider.get(),
        topScreenCheckerProvider.get(),
        transactionProvider.get(),
        analyticsProvider.get(),
        tutorialCoreProvider.get(),
        buyerLocaleOverrideProvider.get(),
        buyerFlowReceiptManagerProvider.get(),
        loyaltySettingsProvider.get(),
        loyaltyDeviceSettingsProvider.get(),
        retrofitQueueProvider.get(),
        employeeManagementProvider.get(),
        resProvider.get(),
        printSettingsProvider.get(),
        receiptEmailAndLoyaltyHelperProvider.get());
  }

  /**
   * Static entry point used instead of calling the constructor directly. It only wraps the given
   * providers, so it is cheap and can run before any of the dependencies exist.
   */
  public static ReceiptTabletPresenter_Factory create(
      Provider<BuyerScopeRunner> buyerScopeRunnerProvider,
      Provider<AccountStatusSettings> settingsProvider,
      Provider<CountryCode> countryCodeProvider,
      Provider<TransactionMetrics> transactionMetricsProvider,
      Provider<ReceiptSender> receiptSenderProvider,
      Provider<TutorialPresenter> tutorialPresenterProvider,
      Provider<MainThread> mainThreadProvider,
      Provider<CustomerManagementSettings> customerManagementSettingsProvider,
      Provider<CheckoutInformationEventLogger> checkoutInformationEventLoggerProvider,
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
    // Delegates to the constructor with every provider in the position it was received, so create
    // and the constructor produce the same factory.
    return new ReceiptTabletPresenter_Factory(
        buyerScopeRunnerProvider,
        settingsProvider,
        countryCodeProvider,
        transactionMetricsProvider,
        receiptSenderProvider,
        tutorialPresenterProvider,
        mainThreadProvider,
        customerManagementSettingsProvider,
        checkoutInformationEventLoggerProvider,
        cardReaderHubProvider,
        emvDipScreenHandlerProvider,
        phoneNumbersProvider,
        printerStationsProvider,
        curatedImageProvider,
        apiTransactionStateProvider,
        featuresProvider,
        mainSchedulerProvider,
        threadEnforcerProvider,
        offlineModeProvider,
        topScreenCheckerProvider,
        transactionProvider,
        analyticsProvider,
        tutorialCoreProvider,
        buyerLocaleOverrideProvider,
        buyerFlowReceiptManagerProvider,
        loyaltySettingsProvider,
        loyaltyDeviceSettingsProvider,
        retrofitQueueProvider,
        employeeManagementProvider,
        resProvider,
        printSettingsProvider,
        receiptEmailAndLoyaltyHelperProvider);
  }

  /**
   * Builds a presenter from already-resolved values, which lets a caller that holds the
   * dependencies directly bypass the providers. get also routes through here, so both paths reach
   * the presenter constructor at one point. The parameters mirror ReceiptTabletPresenter's
   * constructor in order and type, including the Provider<CountryCode> in third position.
   */
  public static ReceiptTabletPresenter newInstance(
      BuyerScopeRunner buyerScopeRunner,
      AccountStatusSettings settings,
      Provider<CountryCode> countryCodeProvider,
      TransactionMetrics transactionMetrics,
      ReceiptSender receiptSender,
      TutorialPresenter tutorialPresenter,
      MainThread mainThread,
      CustomerManagementSettings customerManagementSettings,
      CheckoutInformationEventLogger checkoutInformationEventLogger,
      CardReaderHub cardReaderHub,
      EmvDipScreenHandler emvDipScreenHandler,
      PhoneNumberHelper phoneNumbers,
      PrinterStations printerStations,
      CuratedImage curatedImage,
      ApiTransactionState apiTransactionState,
      Features features,
      Scheduler mainScheduler,
      ThreadEnforcer threadEnforcer,
      OfflineModeMonitor offlineMode,
      TopScreenChecker topScreenChecker,
      Transaction transaction,
      Analytics analytics,
      TutorialCore tutorialCore,
      BuyerLocaleOverride buyerLocaleOverride,
      BuyerFlowReceiptManager buyerFlowReceiptManager,
      LoyaltySettings loyaltySettings,
      LoyaltyDeviceSettings loyaltyDeviceSettings,
      RetrofitQueue retrofitQueue,
      EmployeeManagement employeeManagement,
      Res res,
      PrintSettings printSettings,
      ReceiptEmailAndLoyaltyHelper receiptEmailAndLoyaltyHelper) {
    // The presenter constructor is where all the dependencies finally land. Adding, removing or
    // reordering one of its parameters means editing the field list, the factory constructor,
    // create, get and this method together.
    return new ReceiptTabletPresenter(
        buyerScopeRunner,
        settings,
        countryCodeProvider,
        transactionMetrics,
        receiptSender,
        tutorialPresenter,
        mainThread,
        customerManagementSettings,
        checkoutInformationEventLogger,
        cardReaderHub,
        emvDipScreenHandler,
        phoneNumbers,
        printerStations,
        curatedImage,
        apiTransactionState,
        features,
        mainScheduler,
        threadEnforcer,
        offlineMode,
        topScreenChecker,
        transaction,
        analytics,
        tutorialCore,
        buyerLocaleOverride,
        buyerFlowReceiptManager,
        loyaltySettings,
        loyaltyDeviceSettings,
        retrofitQueue,
        employeeManagement,
        res,
        printSettings,
        receiptEmailAndLoyaltyHelper);
  }
}
