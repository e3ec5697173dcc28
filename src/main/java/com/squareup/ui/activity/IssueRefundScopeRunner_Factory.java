/*
 * Builds IssueRefundScopeRunner instances for Dagger. It holds one Provider per runner dependency
 * and, on each get(), pulls a value from every provider and passes them positionally to
 * newInstance. newInstance is the only place that calls the runner constructor, so get() and any
 * direct caller build runners the same way. create is a static way to build the factory from the
 * same providers. The factory keeps no state besides the providers and caches no runner; whether a
 * runner is shared depends on how the binding using this factory is scoped.
 */
package com.squareup.ui.activity;

import com.squareup.analytics.Analytics;
import com.squareup.badbus.BadBus;
import com.squareup.cardreader.CardReaderHubUtils;
import com.squareup.cardreader.CardReaderListeners;
import com.squareup.cardreader.dipper.ActiveCardReader;
import com.squareup.cardreader.ui.api.EmvDipScreenHandler;
import com.squareup.cashdrawer.CashDrawerTracker;
import com.squareup.cashmanagement.CashDrawerShiftManagerForPayments;
import com.squareup.cogs.Cogs;
import com.squareup.giftcard.GiftCards;
import com.squareup.payment.Transaction;
import com.squareup.payment.ledger.TransactionLedgerManager;
import com.squareup.permissions.EmployeeManagement;
import com.squareup.quantity.PerUnitFormatter;
import com.squareup.receiving.FailureMessageFactory;
import com.squareup.securetouch.CurrentSecureTouchMode;
import com.squareup.securetouch.SecureTouchFeature;
import com.squareup.securetouch.SecureTouchWorkflowLauncher;
import com.squareup.server.bills.BillListServiceHelper;
import com.squareup.server.inventory.InventoryService;
import com.squareup.server.payment.BillRefundService;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.ui.settings.paymentdevices.CardReaderOracle;
import com.squareup.util.BrowserLauncher;
import com.squareup.util.Res;
import com.squareup.wavpool.swipe.SwipeBusWhenVisible;
import com.squareup.x2.MaybeX2SellerScreenRunner;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

import shadow.flow.Flow;

/**
 * Implements Dagger's Factory interface; every get() returns a newly constructed runner.
 */
public final class IssueRefundScopeRunner_Factory implements Factory<IssueRefundScopeRunner> {
  /**
   * Each provider field is assigned once in the constructor and read only in get(), which calls it
   * exactly once per runner built.
   */
  private final Provider<Flow> flowProvider;

  private final Provider<Res> resProvider;

  /**
   * The Scheduler is handed straight to the runner; this factory does not choose or wrap it.
   */
  private final Provider<Scheduler> mainSchedulerProvider;

  private final Provider<TransactionsHistoryRefundHelper>
      transactionsHistoryRefundHelperProvider;

  private final Provider<Features> featuresProvider;

  /**
   * Supplied as a bare String. Which value it carries is decided by the binding behind this
   * provider, not here.
   */
  private final Provider<String> userTokenProvider;

  private final Provider<EmployeeManagement> employeeManagementProvider;

  private final Provider<BillListServiceHelper> billListServiceHelperProvider;

  private final Provider<BillRefundService> billRefundServiceProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<TransactionLedgerManager>
      transactionLedgerManagerProvider;

  private final Provider<AccountStatusSettings> accountStatusSettingsProvider;

  private final Provider<CashDrawerShiftManagerForPayments>
      cashDrawerShiftManagerProvider;

  private final Provider<CashDrawerTracker> cashDrawerTrackerProvider;

  /**
   * This is a dependency that is passed through; this factory does not build it.
   */
  private final Provider<CardPresentRefundFactory>
      cardPresentRefundFactoryProvider;

  private final Provider<EmvDipScreenHandler> emvDipScreenHandlerProvider;

  private final Provider<FailureMessageFactory> failureMessageFactoryProvider;

  private final Provider<CardReaderOracle> cardReaderOracleProvider;

  private final Provider<CardReaderHubUtils> cardReaderHubUtilsProvider;

  private final Provider<ActivityAppletGateway> activityAppletGatewayProvider;

  private final Provider<InventoryService> inventoryServiceProvider;

  private final Provider<Cogs> cogsProvider;

  private final Provider<BrowserLauncher> browserLauncherProvider;

  private final Provider<CardReaderListeners> cardReaderListenersProvider;

  private final Provider<ActiveCardReader> activeCardReaderProvider;

  /**
   * Two buses of different types are injected here, SwipeBusWhenVisible and BadBus. Their distinct
   * types keep the two runner arguments from being swapped silently.
   */
  private final Provider<SwipeBusWhenVisible> swipeBusProvider;

  private final Provider<BadBus> x2SwipeBusProvider;

  private final Provider<PerUnitFormatter> perUnitFormatterProvider;

  private final Provider<MaybeX2SellerScreenRunner>
      maybeX2SellerScreenRunnerProvider;

  private final Provider<GiftCards> giftCardsProvider;

  private final Provider<SecureTouchFeature> secureTouchFeatureProvider;

  /**
   * The provider is read at each get(), so the new runner captures whatever Transaction the
   * binding returns at that moment.
   */
  private final Provider<Transaction> transactionProvider;

  private final Provider<ExchangesHost> exchangesHostProvider;

  private final Provider<SecureTouchWorkflowLauncher>
      secureTouchWorkflowLauncherProvider;

  /**
   * Last dependency in the order every method here uses. A new dependency must be added at the
   * same position in all four parameter lists and in get().
   */
  private final Provider<CurrentSecureTouchMode> currentSecureTouchModeProvider;

  /**
   * Stores the providers without calling them, so no dependency is created until get() runs.
   */
  public IssueRefundScopeRunner_Factory(
      Provider<Flow> flowProvider,
      Provider<Res> resProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<TransactionsHistoryRefundHelper>
          transactionsHistoryRefundHelperProvider,
      Provider<Features> featuresProvider,
      Provider<String> userTokenProvider,
      Provider<EmployeeManagement> employeeManagementProvider,
      Provider<BillListServiceHelper> billListServiceHelperProvider,
      Provider<BillRefundService> billRefundServiceProvider,
      Provider<Analytics> analyticsProvider,
      Provider<TransactionLedgerManager> transactionLedgerManagerProvider,
      Provider<AccountStatusSettings> accountStatusSettingsProvider,
      Provider<CashDrawerShiftManagerForPayments>
          cashDrawerShiftManagerProvider,
      Provider<CashDrawerTracker> cashDrawerTrackerProvider,
      Provider<CardPresentRefundFactory> cardPresentRefundFactoryProvider,
      Provider<EmvDipScreenHandler> emvDipScreenHandlerProvider,
      Provider<FailureMessageFactory> failureMessageFactoryProvider,
      Provider<CardReaderOracle> cardReaderOracleProvider,
      Provider<CardReaderHubUtils> cardReaderHubUtilsProvider,
      Provider<ActivityAppletGateway> activityAppletGatewayProvider,
      Provider<InventoryService> inventoryServiceProvider,
      Provider<Cogs> cogsProvider,
      Provider<BrowserLauncher> browserLauncherProvider,
      Provider<CardReaderListeners> cardReaderListenersProvider,
      Provider<ActiveCardReader> activeCardReaderProvider,
      Provider<SwipeBusWhenVisible> swipeBusProvider,
      Provider<BadBus> x2SwipeBusProvider,
      Provider<PerUnitFormatter> perUnitFormatterProvider,
      Provider<MaybeX2SellerScreenRunner> maybeX2SellerScreenRunnerProvider,
      Provider<GiftCards> giftCardsProvider,
      Provider<SecureTouchFeature> secureTouchFeatureProvider,
      Provider<Transaction> transactionProvider,
      Provider<ExchangesHost> exchangesHostProvider,
      Provider<SecureTouchWorkflowLauncher> secureTouchWorkflowLauncherProvider,
      Provider<CurrentSecureTouchMode> currentSecureTouchModeProvider) {
    // Plain reference copies in parameter order with no checks. A null provider fails only when
    // get() calls it.
    this.flowProvider = flowProvider;
    this.resProvider = resProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.transactionsHistoryRefundHelperProvider =
        transactionsHistoryRefundHelperProvider;
    this.featuresProvider = featuresProvider;
    this.userTokenProvider = userTokenProvider;
    this.employeeManagementProvider = employeeManagementProvider;
    this.billListServiceHelperProvider = billListServiceHelperProvider;
    this.billRefundServiceProvider = billRefundServiceProvider;
    this.analyticsProvider = analyticsProvider;
    this.transactionLedgerManagerProvider = transactionLedgerManagerProvider;
    this.accountStatusSettingsProvider = accountStatusSettingsProvider;
    this.cashDrawerShiftManagerProvider = cashDrawerShiftManagerProvider;
    this.cashDrawerTrackerProvider = cashDrawerTrackerProvider;
    this.cardPresentRefundFactoryProvider = cardPresentRefundFactoryProvider;
    this.emvDipScreenHandlerProvider = emvDipScreenHandlerProvider;
    this.failureMessageFactoryProvider = failureMessageFactoryProvider;
    this.cardReaderOracleProvider = cardReaderOracleProvider;
    this.cardReaderHubUtilsProvider = cardReaderHubUtilsProvider;
    this.activityAppletGatewayProvider = activityAppletGatewayProvider;
    this.inventoryServiceProvider = inventoryServiceProvider;
    this.cogsProvider = cogsProvider;
    this.browserLauncherProvider = browserLauncherProvider;
    this.cardReaderListenersProvider = cardReaderListenersProvider;
    this.activeCardReaderProvider = activeCardReaderProvider;
    this.swipeBusProvider = swipeBusProvider;
    this.x2SwipeBusProvider = x2SwipeBusProvider;
    this.perUnitFormatterProvider = perUnitFormatterProvider;
    this.maybeX2SellerScreenRunnerProvider = maybeX2SellerScreenRunnerProvider;
    this.giftCardsProvider = giftCardsProvider;
    this.secureTouchFeatureProvider = secureTouchFeatureProvider;
    this.transactionProvider = transactionProvider;
    this.exchangesHostProvider = exchangesHostProvider;
    this.secureTouchWorkflowLauncherProvider =
        secureTouchWorkflowLauncherProvider;
    this.currentSecureTouchModeProvider = currentSecureTouchModeProvider;
  }

  /**
   * Each provider's get() is called once, in declaration order, and the results go to newInstance.
   */
  @Override
  public IssueRefundScopeRunner get() {
    // Arguments are positional, so this list must line up with newInstance's parameters. All 35
    // dependency types differ, so a misordered entry fails to compile rather than wiring the wrong
    // value.
    return newInstance(
        flowProvider.get(),
        resProvider.get(),
        mainSchedulerProvider.get(),
        transactionsHistoryRefundHelperProvider.get(),
        featuresProvider.get(),
        userTokenProvider.get(),
        employeeManagementProvider.get(),
        billListServiceHelperProvider.get(),
        billRefundServiceProvider.get(),
        analyticsProvider.get(),
        transactionLedgerManagerProvider.get(),
        accountStatusSettingsProvider.get(),
        cashDrawerShiftManagerProvider.get(),
        cashDrawerTrackerProvider.get(),
        cardPresentRefundFactoryProvider.get(),
        emvDipScreenHandlerProvider.get(),
        failureMessageFactoryProvider.get(),
        cardReaderOracleProvider.get(),
        cardReaderHubUtilsProvider.get(),
        activityAppletGatewayProvider.get(),
        inventoryServiceProvider.get(),
        cogsProvider.get(),
        browserLauncherProvider.get(),
        cardReaderListenersProvider.get(),
        activeCardReaderProvider.get(),
        swipeBusProvider.get(),
        x2SwipeBusProvider.get(),
        perUnitFormatterProvider.get(),
        maybeX2SellerScreenRunnerProvider.get(),
        giftCardsProvider.get(),
        secureTouchFeatureProvider.get(),
        transactionProvider.get(),
        exchangesHostProvider.get(),
        secureTouchWorkflowLauncherProvider.get(),
        currentSecureTouchModeProvider.get());
  }

  /**
   * Static counterpart to the constructor. It takes the same providers in the same order and
   * returns a new factory on each call.
   */
  public static IssueRefundScopeRunner_Factory create(
      Provider<Flow> flowProvider,
      Provider<Res> resProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<TransactionsHistoryRefundHelper>
          transactionsHistoryRefundHelperProvider,
      Provider<Features> featuresProvider,
      Provider<String> userTokenProvider,
      Provider<EmployeeManagement> employeeManagementProvider,
      Provider<BillListServiceHelper> billListServiceHelperProvider,
      Provider<BillRefundService> billRefundServiceProvider,
      Provider<Analytics> analyticsProvider,
      Provider<TransactionLedgerManager> transactionLedgerManagerProvider,
      Provider<AccountStatusSettings> accountStatusSettingsProvider,
      Provider<CashDrawerShiftManagerForPayments>
          cashDrawerShiftManagerProvider,
      Provider<CashDrawerTracker> cashDrawerTrackerProvider,
      Provider<CardPresentRefundFactory> cardPresentRefundFactoryProvider,
      Provider<EmvDipScreenHandler> emvDipScreenHandlerProvider,
      Provider<FailureMessageFactory> failureMessageFactoryProvider,
      Provider<CardReaderOracle> cardReaderOracleProvider,
      Provider<CardReaderHubUtils> cardReaderHubUtilsProvider,
      Provider<ActivityAppletGateway> activityAppletGatewayProvider,
      Provider<InventoryService> inventoryServiceProvider,
      Provider<Cogs> cogsProvider,
      Provider<BrowserLauncher> browserLauncherProvider,
      Provider<CardReaderListeners> cardReaderListenersProvider,
      Provider<ActiveCardReader> activeCardReaderProvider,
      Provider<SwipeBusWhenVisible> swipeBusProvider,
      Provider<BadBus> x2SwipeBusProvider,
      Provider<PerUnitFormatter> perUnitFormatterProvider,
      Provider<MaybeX2SellerScreenRunner> maybeX2SellerScreenRunnerProvider,
      Provider<GiftCards> giftCardsProvider,
      Provider<SecureTouchFeature> secureTouchFeatureProvider,
      Provider<Transaction> transactionProvider,
      Provider<ExchangesHost> exchangesHostProvider,
      Provider<SecureTouchWorkflowLauncher> secureTouchWorkflowLauncherProvider,
      Provider<CurrentSecureTouchMode> currentSecureTouchModeProvider) {
    // Passes the providers through untouched; no provider is called here.
    return new IssueRefundScopeRunner_Factory(
        flowProvider,
        resProvider,
        mainSchedulerProvider,
        transactionsHistoryRefundHelperProvider,
        featuresProvider,
        userTokenProvider,
        employeeManagementProvider,
        billListServiceHelperProvider,
        billRefundServiceProvider,
        analyticsProvider,
        transactionLedgerManagerProvider,
        accountStatusSettingsProvider,
        cashDrawerShiftManagerProvider,
        cashDrawerTrackerProvider,
        cardPresentRefundFactoryProvider,
        emvDipScreenHandlerProvider,
        failureMessageFactoryProvider,
        cardReaderOracleProvider,
        cardReaderHubUtilsProvider,
        activityAppletGatewayProvider,
        inventoryServiceProvider,
        cogsProvider,
        browserLauncherProvider,
        cardReaderListenersProvider,
        activeCardReaderProvider,
        swipeBusProvider,
        x2SwipeBusProvider,
        perUnitFormatterProvider,
        maybeX2SellerScreenRunnerProvider,
        giftCardsProvider,
        secureTouchFeatureProvider,
        transactionProvider,
        exchangesHostProvider,
        secureTouchWorkflowLauncherProvider,
        currentSecureTouchModeProvider);
  }

  /**
   * Lets callers that already hold plain values build a runner directly, with no providers
   * involved.
   */
  public static IssueRefundScopeRunner newInstance(
      Flow flow,
      Res res,
      Scheduler mainScheduler,
      TransactionsHistoryRefundHelper transactionsHistoryRefundHelper,
      Features features,
      String userToken,
      EmployeeManagement employeeManagement,
      BillListServiceHelper billListServiceHelper,
      BillRefundService billRefundService,
      Analytics analytics,
      TransactionLedgerManager transactionLedgerManager,
      AccountStatusSettings accountStatusSettings,
      CashDrawerShiftManagerForPayments cashDrawerShiftManager,
      CashDrawerTracker cashDrawerTracker,
      CardPresentRefundFactory cardPresentRefundFactory,
      EmvDipScreenHandler emvDipScreenHandler,
      FailureMessageFactory failureMessageFactory,
      CardReaderOracle cardReaderOracle,
      CardReaderHubUtils cardReaderHubUtils,
      ActivityAppletGateway activityAppletGateway,
      InventoryService inventoryService,
      Cogs cogs,
      BrowserLauncher browserLauncher,
      CardReaderListeners cardReaderListeners,
      ActiveCardReader activeCardReader,
      SwipeBusWhenVisible swipeBus,
      BadBus x2SwipeBus,
      PerUnitFormatter perUnitFormatter,
      MaybeX2SellerScreenRunner maybeX2SellerScreenRunner,
      GiftCards giftCards,
      SecureTouchFeature secureTouchFeature,
      Transaction transaction,
      ExchangesHost exchangesHost,
      SecureTouchWorkflowLauncher secureTouchWorkflowLauncher,
      CurrentSecureTouchMode currentSecureTouchMode) {
    // Forwards every argument unchanged and in order to IssueRefundScopeRunner's constructor. Any
    // change to that constructor's parameters must be mirrored here, in get(), in create and in
    // the factory constructor.
    return new IssueRefundScopeRunner(
        flow,
        res,
        mainScheduler,
        transactionsHistoryRefundHelper,
        features,
        userToken,
        employeeManagement,
        billListServiceHelper,
        billRefundService,
        analytics,
        transactionLedgerManager,
        accountStatusSettings,
        cashDrawerShiftManager,
        cashDrawerTracker,
        cardPresentRefundFactory,
        emvDipScreenHandler,
        failureMessageFactory,
        cardReaderOracle,
        cardReaderHubUtils,
        activityAppletGateway,
        inventoryService,
        cogs,
        browserLauncher,
        cardReaderListeners,
        activeCardReader,
        swipeBus,
        x2SwipeBus,
        perUnitFormatter,
        maybeX2SellerScreenRunner,
        giftCards,
        secureTouchFeature,
        transaction,
        exchangesHost,
        secureTouchWorkflowLauncher,
        currentSecureTouchMode);
  }
}
