/*
 * Builds MainActivityScopeRegistrar objects for Dagger by holding one Provider for each of the
 * registrar's forty constructor arguments. The constructor, or the static create method, stores
 * those providers once. Each later call to get() asks every stored provider for a value and passes
 * the results, by position, to newInstance, which calls the registrar's constructor. No state is
 * shared between calls apart from the stored providers. Whether a call yields fresh dependencies
 * or reused ones is decided by each provider, not here.
 */
package com.squareup.ui.main;

import com.squareup.account.SessionExpiredListener;
import com.squareup.api.ApiReaderSettingsController;
import com.squareup.api.ApiRequestController;
import com.squareup.api.ApiTransactionController;
import com.squareup.applet.AppletSelection;
import com.squareup.badbus.BadBus;
import com.squareup.banklinking.BankAccountSettings;
import com.squareup.cardreader.CardReaderHub;
import com.squareup.cardreader.dipper.ReaderBatteryStatusHandler;
import com.squareup.cardreader.dipper.ReaderUiEventSink;
import com.squareup.cashmanagement.CashDrawerShiftManagerForPayments;
import com.squareup.connectivity.ConnectivityMonitor;
import com.squareup.jailkeeper.JailKeeper;
import com.squareup.onboarding.OnboardingDiverter;
import com.squareup.opentickets.TicketsSweeperManager;
import com.squareup.orderentry.OrderEntryScreenState;
import com.squareup.pauses.PauseAndResumeRegistrar;
import com.squareup.payment.Transaction;
import com.squareup.permissions.EmployeeCacheUpdater;
import com.squareup.permissions.PasscodeEmployeeManagement;
import com.squareup.permissions.ui.LockScreenMonitor;
import com.squareup.print.PrintSpooler;
import com.squareup.print.PrinterScoutScheduler;
import com.squareup.tickets.OpenTicketsSettings;
import com.squareup.tickets.Tickets;
import com.squareup.tutorialv2.TutorialCore;
import com.squareup.ui.NfcProcessor;
import com.squareup.ui.buyer.BuyerFlowStarter;
import com.squareup.ui.help.HelpBadge;
import com.squareup.ui.settings.tiles.TileAppearanceSettings;
import com.squareup.ui.tender.TenderStarter;
import com.squareup.util.Clock;
import com.squareup.visibilitypresenter.ActivityVisibilityPresenter;
import com.squareup.x2.MaybeX2SellerScreenRunner;

import dagger.internal.Factory;

import java.util.Set;

import javax.inject.Provider;

import shadow.mortar.Scoped;
import shadow.mortar.bundler.Bundler;

/**
 * Implements Dagger's Factory, which is a javax.inject Provider, so the dependency graph can hold
 * this object wherever a Provider of MainActivityScopeRegistrar is expected. Every field is final
 * and set only in the constructor, so one factory always hands out registrars wired to the same
 * forty providers.
 */
public final class MainActivityScopeRegistrar_Factory implements Factory<MainActivityScopeRegistrar> {
  /**
   * Each field stores a provider, not a value, so no dependency is resolved when the factory is
   * built. Resolution waits until get() runs, which lets a dependency be looked up per call
   * instead of being fixed at wiring time.
   */
  private final Provider<BadBus> badBusProvider;
  private final Provider<MaybeX2SellerScreenRunner> x2ScreenRunnerProvider;
  private final Provider<Transaction> transactionProvider;
  /**
   * EmvSwipePassthroughEnabler, PaymentCompletionMonitor, TopScreenChecker and ReaderStatusMonitor
   * have no import because Java resolves them from the same package, com.squareup.ui.main. A move
   * of any of them to another package needs an import added here.
   */
  private final Provider<EmvSwipePassthroughEnabler> emvSwipePassthroughEnablerProvider;
  private final Provider<OrderEntryScreenState> orderEntryScreenStateProvider;
  private final Provider<JailKeeper> jailKeeperProvider;
  private final Provider<OpenTicketsSettings> openTicketsSettingsProvider;
  private final Provider<PaymentCompletionMonitor> paymentCompletionMonitorProvider;
  private final Provider<PauseAndResumeRegistrar> pauseAndResumeRegistrarProvider;
  private final Provider<NfcProcessor> nfcProcessorProvider;
  private final Provider<PrinterScoutScheduler> printerScoutSchedulerProvider;
  private final Provider<Tickets> ticketsProvider;
  private final Provider<TicketsSweeperManager> ticketsSweeperManagerProvider;
  private final Provider<PrintSpooler> printSpoolerProvider;
  private final Provider<Clock> clockProvider;
  private final Provider<CashDrawerShiftManagerForPayments> cashDrawerShiftManagerProvider;
  private final Provider<CardReaderHub> cardReaderHubProvider;
  private final Provider<PasscodeEmployeeManagement> passcodeEmployeeManagementProvider;
  private final Provider<EmployeeCacheUpdater> employeeCacheUpdaterProvider;
  private final Provider<ApiTransactionController> apiTransactionControllerProvider;
  private final Provider<ApiRequestController> apiRequestControllerProvider;
  private final Provider<ApiReaderSettingsController> apiReaderSettingsControllerProvider;
  private final Provider<TopScreenChecker> topScreenCheckerProvider;
  private final Provider<HelpBadge> helpBadgeProvider;
  private final Provider<TileAppearanceSettings> tileAppearanceSettingsProvider;
  private final Provider<ConnectivityMonitor> connectivityMonitorProvider;
  private final Provider<ReaderBatteryStatusHandler> readerBatteryStatusHandlerProvider;
  private final Provider<AppletSelection> appletSelectionProvider;
  private final Provider<OnboardingDiverter> onboardingDiverterProvider;
  private final Provider<TutorialCore> tutorialCoreProvider;
  /**
   * The field name says dipper UI events but the provided type is ReaderUiEventSink. It is passed
   * through as the dipperUiEvents argument of newInstance, so the name only has to line up with
   * that position.
   */
  private final Provider<ReaderUiEventSink> dipperUiEventsProvider;
  private final Provider<BuyerFlowStarter> buyerFlowStarterProvider;
  private final Provider<TenderStarter> tenderStarterProvider;
  private final Provider<LockScreenMonitor> lockScreenMonitorProvider;
  /**
   * Carries a whole Set of Mortar Scoped services as a single dependency, so get() makes one
   * provider call for the set, not one per element. What the registrar does with an empty set
   * depends on its constructor.
   */
  private final Provider<Set<Scoped>> additionalMainActivityScopeServicesProvider;
  /**
   * Like the Scoped set above, this set of Mortar Bundlers is fetched with one provider call and
   * handed to the registrar as one argument, in the position just after the Scoped set.
   */
  private final Provider<Set<Bundler>> additionalMainActivityBundlersProvider;
  /**
   * The field is named for a recorder state monitor but holds a Provider of ReaderStatusMonitor.
   * Its value goes into the recorderStateMonitor parameter, the thirty-seventh argument of
   * newInstance.
   */
  private final Provider<ReaderStatusMonitor> recorderStateMonitorProvider;
  private final Provider<BankAccountSettings> bankAccountSettingsProvider;
  private final Provider<SessionExpiredListener> sessionExpiredListenerProvider;
  /**
   * Last of the forty providers. Its position at the end must match the final parameter of the
   * constructor, create, and newInstance, because all four pass arguments by position only.
   */
  private final Provider<ActivityVisibilityPresenter> activityVisibilityPresenterProvider;

  /**
   * Takes the providers in the same order as the fields and as the registrar's constructor.
   * Nothing is checked for null here, so a null provider is only noticed when get() calls it.
   */
  public MainActivityScopeRegistrar_Factory(Provider<BadBus> badBusProvider,
      Provider<MaybeX2SellerScreenRunner> x2ScreenRunnerProvider,
      Provider<Transaction> transactionProvider,
      Provider<EmvSwipePassthroughEnabler> emvSwipePassthroughEnablerProvider,
      Provider<OrderEntryScreenState> orderEntryScreenStateProvider,
      Provider<JailKeeper> jailKeeperProvider,
      Provider<OpenTicketsSettings> openTicketsSettingsProvider,
      Provider<PaymentCompletionMonitor> paymentCompletionMonitorProvider,
      Provider<PauseAndResumeRegistrar> pauseAndResumeRegistrarProvider,
      Provider<NfcProcessor> nfcProcessorProvider,
      Provider<PrinterScoutScheduler> printerScoutSchedulerProvider,
      Provider<Tickets> ticketsProvider,
      Provider<TicketsSweeperManager> ticketsSweeperManagerProvider,
      Provider<PrintSpooler> printSpoolerProvider,
      Provider<Clock> clockProvider,
      Provider<CashDrawerShiftManagerForPayments> cashDrawerShiftManagerProvider,
      Provider<CardReaderHub> cardReaderHubProvider,
      Provider<PasscodeEmployeeManagement> passcodeEmployeeManagementProvider,
      Provider<EmployeeCacheUpdater> employeeCacheUpdaterProvider,
      Provider<ApiTransactionController> apiTransactionControllerProvider,
      Provider<ApiRequestController> apiRequestControllerProvider,
      Provider<ApiReaderSettingsController> apiReaderSettingsControllerProvider,
      Provider<TopScreenChecker> topScreenCheckerProvider,
      Provider<HelpBadge> helpBadgeProvider,
      Provider<TileAppearanceSettings> tileAppearanceSettingsProvider,
      Provider<ConnectivityMonitor> connectivityMonitorProvider,
      Provider<ReaderBatteryStatusHandler> readerBatteryStatusHandlerProvider,
      Provider<AppletSelection> appletSelectionProvider,
      Provider<OnboardingDiverter> onboardingDiverterProvider,
      Provider<TutorialCore> tutorialCoreProvider,
      Provider<ReaderUiEventSink> dipperUiEventsProvider,
      Provider<BuyerFlowStarter> buyerFlowStarterProvider,
      Provider<TenderStarter> tenderStarterProvider,
      Provider<LockScreenMonitor> lockScreenMonitorProvider,
      Provider<Set<Scoped>> additionalMainActivityScopeServicesProvider,
      Provider<Set<Bundler>> additionalMainActivityBundlersProvider,
      Provider<ReaderStatusMonitor> recorderStateMonitorProvider,
      Provider<BankAccountSettings> bankAccountSettingsProvider,
      Provider<SessionExpiredListener> sessionExpiredListenerProvider,
      Provider<ActivityVisibilityPresenter> activityVisibilityPresenterProvider) {
    // Each parameter is copied to the field of the same name. Swapping two assignments of the same
    // type would still compile but would wire the wrong provider, so the pairs must stay matched.
    this.badBusProvider = badBusProvider;
    this.x2ScreenRunnerProvider = x2ScreenRunnerProvider;
    this.transactionProvider = transactionProvider;
    this.emvSwipePassthroughEnablerProvider = emvSwipePassthroughEnablerProvider;
    this.orderEntryScreenStateProvider = orderEntryScreenStateProvider;
    this.jailKeeperProvider = jailKeeperProvider;
    this.openTicketsSettingsProvider = openTicketsSettingsProvider;
    this.paymentCompletionMonitorProvider = paymentCompletionMonitorProvider;
    this.pauseAndResumeRegistrarProvider = pauseAndResumeRegistrarProvider;
    this.nfcProcessorProvider = nfcProcessorProvider;
    this.printerScoutSchedulerProvider = printerScoutSchedulerProvider;
    this.ticketsProvider = ticketsProvider;
    this.ticketsSweeperManagerProvider = ticketsSweeperManagerProvider;
    this.printSpoolerProvider = printSpoolerProvider;
    this.clockProvider = clockProvider;
    this.cashDrawerShiftManagerProvider = cashDrawerShiftManagerProvider;
    this.cardReaderHubProvider = cardReaderHubProvider;
    this.passcodeEmployeeManagementProvider = passcodeEmployeeManagementProvider;
    this.employeeCacheUpdaterProvider = employeeCacheUpdaterProvider;
    this.apiTransactionControllerProvider = apiTransactionControllerProvider;
    this.apiRequestControllerProvider = apiRequestControllerProvider;
    this.apiReaderSettingsControllerProvider = apiReaderSettingsControllerProvider;
    this.topScreenCheckerProvider = topScreenCheckerProvider;
    this.helpBadgeProvider = helpBadgeProvider;
    this.tileAppearanceSettingsProvider = tileAppearanceSettingsProvider;
    this.connectivityMonitorProvider = connectivityMonitorProvider;
    this.readerBatteryStatusHandlerProvider = readerBatteryStatusHandlerProvider;
    this.appletSelectionProvider = appletSelectionProvider;
    this.onboardingDiverterProvider = onboardingDiverterProvider;
    this.tutorialCoreProvider = tutorialCoreProvider;
    this.dipperUiEventsProvider = dipperUiEventsProvider;
    this.buyerFlowStarterProvider = buyerFlowStarterProvider;
    this.tenderStarterProvider = tenderStarterProvider;
    this.lockScreenMonitorProvider = lockScreenMonitorProvider;
    this.additionalMainActivityScopeServicesProvider = additionalMainActivityScopeServicesProvider;
    this.additionalMainActivityBundlersProvider = additionalMainActivityBundlersProvider;
    this.recorderStateMonitorProvider = recorderStateMonitorProvider;
    this.bankAccountSettingsProvider = bankAccountSettingsProvider;
    this.sessionExpiredListenerProvider = sessionExpiredListenerProvider;
    // After this last assignment the factory is complete and never changes, so any number of
    // threads can read the fields that get() uses.
    this.activityVisibilityPresenterProvider = activityVisibilityPresenterProvider;
  }

  /**
   * Fulfils the Provider contract. Each call builds a brand new MainActivityScopeRegistrar through
   * newInstance, so this factory itself keeps no cached instance.
   */
  @Override
  public MainActivityScopeRegistrar get() {
    // Java evaluates arguments left to right, so the forty provider get() calls run in field
    // order, bad bus first and activity visibility presenter last. If one of them throws, the
    // later providers are not asked and no registrar is created. For example, two calls to this
    // method make eighty provider calls and yield two separate registrars, even if every provider
    // returns a shared instance.
    return newInstance(badBusProvider.get(), x2ScreenRunnerProvider.get(), transactionProvider.get(), emvSwipePassthroughEnablerProvider.get(), orderEntryScreenStateProvider.get(), jailKeeperProvider.get(), openTicketsSettingsProvider.get(), paymentCompletionMonitorProvider.get(), pauseAndResumeRegistrarProvider.get(), nfcProcessorProvider.get(), printerScoutSchedulerProvider.get(), ticketsProvider.get(), ticketsSweeperManagerProvider.get(), printSpoolerProvider.get(), clockProvider.get(), cashDrawerShiftManagerProvider.get(), cardReaderHubProvider.get(), passcodeEmployeeManagementProvider.get(), employeeCacheUpdaterProvider.get(), apiTransactionControllerProvider.get(), apiRequestControllerProvider.get(), apiReaderSettingsControllerProvider.get(), topScreenCheckerProvider.get(), helpBadgeProvider.get(), tileAppearanceSettingsProvider.get(), connectivityMonitorProvider.get(), readerBatteryStatusHandlerProvider.get(), appletSelectionProvider.get(), onboardingDiverterProvider.get(), tutorialCoreProvider.get(), dipperUiEventsProvider.get(), buyerFlowStarterProvider.get(), tenderStarterProvider.get(), lockScreenMonitorProvider.get(), additionalMainActivityScopeServicesProvider.get(), additionalMainActivityBundlersProvider.get(), recorderStateMonitorProvider.get(), bankAccountSettingsProvider.get(), sessionExpiredListenerProvider.get(), activityVisibilityPresenterProvider.get());
  }

  /**
   * A static entry point that builds a factory from the same forty providers, in the same order as
   * the constructor. It gives callers one stable way to get a factory without naming the
   * constructor.
   */
  public static MainActivityScopeRegistrar_Factory create(Provider<BadBus> badBusProvider,
      Provider<MaybeX2SellerScreenRunner> x2ScreenRunnerProvider,
      Provider<Transaction> transactionProvider,
      Provider<EmvSwipePassthroughEnabler> emvSwipePassthroughEnablerProvider,
      Provider<OrderEntryScreenState> orderEntryScreenStateProvider,
      Provider<JailKeeper> jailKeeperProvider,
      Provider<OpenTicketsSettings> openTicketsSettingsProvider,
      Provider<PaymentCompletionMonitor> paymentCompletionMonitorProvider,
      Provider<PauseAndResumeRegistrar> pauseAndResumeRegistrarProvider,
      Provider<NfcProcessor> nfcProcessorProvider,
      Provider<PrinterScoutScheduler> printerScoutSchedulerProvider,
      Provider<Tickets> ticketsProvider,
      Provider<TicketsSweeperManager> ticketsSweeperManagerProvider,
      Provider<PrintSpooler> printSpoolerProvider,
      Provider<Clock> clockProvider,
      Provider<CashDrawerShiftManagerForPayments> cashDrawerShiftManagerProvider,
      Provider<CardReaderHub> cardReaderHubProvider,
      Provider<PasscodeEmployeeManagement> passcodeEmployeeManagementProvider,
      Provider<EmployeeCacheUpdater> employeeCacheUpdaterProvider,
      Provider<ApiTransactionController> apiTransactionControllerProvider,
      Provider<ApiRequestController> apiRequestControllerProvider,
      Provider<ApiReaderSettingsController> apiReaderSettingsControllerProvider,
      Provider<TopScreenChecker> topScreenCheckerProvider,
      Provider<HelpBadge> helpBadgeProvider,
      Provider<TileAppearanceSettings> tileAppearanceSettingsProvider,
      Provider<ConnectivityMonitor> connectivityMonitorProvider,
      Provider<ReaderBatteryStatusHandler> readerBatteryStatusHandlerProvider,
      Provider<AppletSelection> appletSelectionProvider,
      Provider<OnboardingDiverter> onboardingDiverterProvider,
      Provider<TutorialCore> tutorialCoreProvider,
      Provider<ReaderUiEventSink> dipperUiEventsProvider,
      Provider<BuyerFlowStarter> buyerFlowStarterProvider,
      Provider<TenderStarter> tenderStarterProvider,
      Provider<LockScreenMonitor> lockScreenMonitorProvider,
      Provider<Set<Scoped>> additionalMainActivityScopeServicesProvider,
      Provider<Set<Bundler>> additionalMainActivityBundlersProvider,
      Provider<ReaderStatusMonitor> recorderStateMonitorProvider,
      Provider<BankAccountSettings> bankAccountSettingsProvider,
      Provider<SessionExpiredListener> sessionExpiredListenerProvider,
      Provider<ActivityVisibilityPresenter> activityVisibilityPresenterProvider) {
    // Passes the providers straight through to the constructor. No provider is called here, so
    // building the factory has no side effects on the dependencies.
    return new MainActivityScopeRegistrar_Factory(badBusProvider, x2ScreenRunnerProvider, transactionProvider, emvSwipePassthroughEnablerProvider, orderEntryScreenStateProvider, jailKeeperProvider, openTicketsSettingsProvider, paymentCompletionMonitorProvider, pauseAndResumeRegistrarProvider, nfcProcessorProvider, printerScoutSchedulerProvider, ticketsProvider, ticketsSweeperManagerProvider, printSpoolerProvider, clockProvider, cashDrawerShiftManagerProvider, cardReaderHubProvider, passcodeEmployeeManagementProvider, employeeCacheUpdaterProvider, apiTransactionControllerProvider, apiRequestControllerProvider, apiReaderSettingsControllerProvider, topScreenCheckerProvider, helpBadgeProvider, tileAppearanceSettingsProvider, connectivityMonitorProvider, readerBatteryStatusHandlerProvider, appletSelectionProvider, onboardingDiverterProvider, tutorialCoreProvider, dipperUiEventsProvider, buyerFlowStarterProvider, tenderStarterProvider, lockScreenMonitorProvider, additionalMainActivityScopeServicesProvider, additionalMainActivityBundlersProvider, recorderStateMonitorProvider, bankAccountSettingsProvider, sessionExpiredListenerProvider, activityVisibilityPresenterProvider);
  }

  /**
   * Builds a registrar from ready values instead of providers. get() uses it after resolving every
   * provider, and code that already holds the forty objects can call it directly to skip the
   * provider lookups.
   */
  public static MainActivityScopeRegistrar newInstance(BadBus badBus,
      MaybeX2SellerScreenRunner x2ScreenRunner, Transaction transaction,
      EmvSwipePassthroughEnabler emvSwipePassthroughEnabler,
      OrderEntryScreenState orderEntryScreenState, JailKeeper jailKeeper,
      OpenTicketsSettings openTicketsSettings,
      PaymentCompletionMonitor paymentCompletionMonitor,
      PauseAndResumeRegistrar pauseAndResumeRegistrar, NfcProcessor nfcProcessor,
      PrinterScoutScheduler printerScoutScheduler, Tickets tickets,
      TicketsSweeperManager ticketsSweeperManager, PrintSpooler printSpooler, Clock clock,
      CashDrawerShiftManagerForPayments cashDrawerShiftManager, CardReaderHub cardReaderHub,
      PasscodeEmployeeManagement passcodeEmployeeManagement,
      EmployeeCacheUpdater employeeCacheUpdater,
      ApiTransactionController apiTransactionController,
      ApiRequestController apiRequestController,
      ApiReaderSettingsController apiReaderSettingsController,
      TopScreenChecker topScreenChecker, HelpBadge helpBadge,
      TileAppearanceSettings tileAppearanceSettings, ConnectivityMonitor connectivityMonitor,
      ReaderBatteryStatusHandler readerBatteryStatusHandler, AppletSelection appletSelection,
      OnboardingDiverter onboardingDiverter, TutorialCore tutorialCore,
      ReaderUiEventSink dipperUiEvents, BuyerFlowStarter buyerFlowStarter,
      TenderStarter tenderStarter, LockScreenMonitor lockScreenMonitor,
      Set<Scoped> additionalMainActivityScopeServices, Set<Bundler> additionalMainActivityBundlers,
      ReaderStatusMonitor recorderStateMonitor, BankAccountSettings bankAccountSettings,
      SessionExpiredListener sessionExpiredListener,
      ActivityVisibilityPresenter activityVisibilityPresenter) {
    // The only place in this class that calls the registrar constructor. The argument order here
    // must match that constructor exactly: for example, the two Set arguments come thirty-fifth
    // and thirty-sixth, just before the ReaderStatusMonitor.
    return new MainActivityScopeRegistrar(badBus, x2ScreenRunner, transaction, emvSwipePassthroughEnabler, orderEntryScreenState, jailKeeper, openTicketsSettings, paymentCompletionMonitor, pauseAndResumeRegistrar, nfcProcessor, printerScoutScheduler, tickets, ticketsSweeperManager, printSpooler, clock, cashDrawerShiftManager, cardReaderHub, passcodeEmployeeManagement, employeeCacheUpdater, apiTransactionController, apiRequestController, apiReaderSettingsController, topScreenChecker, helpBadge, tileAppearanceSettings, connectivityMonitor, readerBatteryStatusHandler, appletSelection, onboardingDiverter, tutorialCore, dipperUiEvents, buyerFlowStarter, tenderStarter, lockScreenMonitor, additionalMainActivityScopeServices, additionalMainActivityBundlers, recorderStateMonitor, bankAccountSettings, sessionExpiredListener, activityVisibilityPresenter);
  }
}
