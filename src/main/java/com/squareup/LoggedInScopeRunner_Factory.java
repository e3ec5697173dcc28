/*
 * Builds a LoggedInScopeRunner for Dagger from a long list of dependency providers. The
 * constructor, or the static create that only forwards to it, stores one Provider per
 * LoggedInScopeRunner constructor argument and asks none of them for a value. Each call to get()
 * pulls one value from every provider and hands the results to newInstance, which passes them
 * straight to the LoggedInScopeRunner constructor. The parameter order is the same in the
 * constructor, create, get and newInstance. Values are passed by position, not by name, so that
 * shared order is the only thing that ties each provider to the right argument.
 */
package com.squareup;

import android.app.NotificationManager;

import com.squareup.account.ServerClock;
import com.squareup.analytics.Analytics;
import com.squareup.autocapture.AutoCaptureJobCreator;
import com.squareup.autocapture.AutoCaptureTimerStarter;
import com.squareup.badbus.BadBus;
import com.squareup.buyer.language.BuyerLocaleOverride;
import com.squareup.cardreader.CardReaderFactory;
import com.squareup.cardreader.CardReaderPowerMonitor;
import com.squareup.cardreader.DippedCardTracker;
import com.squareup.cardreader.HeadsetStateDispatcher;
import com.squareup.cardreader.PaymentCounter;
import com.squareup.cardreader.dipper.ActiveCardReader;
import com.squareup.cardreader.dipper.DipperEventHandler;
import com.squareup.core.location.monitors.ContinuousLocationMonitor;
import com.squareup.log.terminal.ReaderEventBusBoy;
import com.squareup.merchantimages.CuratedImage;
import com.squareup.payment.OfflineModeMonitor;
import com.squareup.payment.ReaderEarlyPowerupOpportunist;
import com.squareup.payment.ledger.TransactionLedgerManager;
import com.squareup.payment.offline.ForwardedPaymentManager;
import com.squareup.payment.offline.QueueBertPublicKeyManager;
import com.squareup.payment.pending.PendingTransactionsStore;
import com.squareup.permissions.EmployeeManagementModeDecider;
import com.squareup.permissions.PasscodeEmployeeManagement;
import com.squareup.permissions.PasscodesSettings;
import com.squareup.permissions.RealEmployeeManagement;
import com.squareup.permissions.TimeTrackingSettings;
import com.squareup.print.PrintJobQueue;
import com.squareup.print.PrinterScoutScheduler;
import com.squareup.queue.QueueServiceStarter;
import com.squareup.queue.redundant.PendingCapturesQueueConformer;
import com.squareup.queue.redundant.StoredPaymentsQueueConformer;
import com.squareup.queue.redundant.TasksQueueConformer;
import com.squareup.queue.retrofit.RetrofitQueue;
import com.squareup.queue.sqlite.PendingCapturesSqliteQueue;
import com.squareup.safetynet.SafetyNetRunner;
import com.squareup.settings.server.Features;
import com.squareup.thread.executor.StoppableSerialExecutor;
import com.squareup.tickets.Tickets;
import com.squareup.wavpool.swipe.HeadsetConnectionListener;

import dagger.internal.Factory;

import java.util.Set;

import javax.inject.Provider;

import shadow.com.squareup.picasso.Cache;
import shadow.mortar.Scoped;

/**
 * Implements Dagger's Factory, so the graph can use this class as the Provider of
 * LoggedInScopeRunner. It holds no runner of its own. Whether one runner is reused or a new one is
 * made for each request is decided by whoever holds this factory, not here.
 */
public final class LoggedInScopeRunner_Factory implements Factory<LoggedInScopeRunner> {
  /**
   * Every field below is final, set once in the constructor and read only in get(). Each one is
   * the source for exactly one LoggedInScopeRunner constructor argument. Adding a dependency
   * therefore means a new field, a new constructor parameter and a new create parameter, plus a
   * new argument in get() and in newInstance, all at the same position.
   */
  private final Provider<Features> featuresProvider;

  private final Provider<Analytics> analyticsProvider;

  /**
   * Supplies the BadBus that newInstance receives as its rootBus argument; the field is named for
   * that role rather than for its type.
   */
  private final Provider<BadBus> rootBusProvider;

  private final Provider<CardReaderFactory> cardReaderFactoryProvider;

  private final Provider<DipperEventHandler> dipperEventHandlerProvider;

  private final Provider<CardReaderPowerMonitor> cardReaderPowerMonitorProvider;

  private final Provider<ActiveCardReader> activeCardReaderProvider;

  private final Provider<DippedCardTracker> dippedCardTrackerProvider;

  private final Provider<ReaderEarlyPowerupOpportunist> readerEarlyPowerupOpportunistProvider;

  private final Provider<ForwardedPaymentManager> forwardedPaymentManagerProvider;

  private final Provider<HeadsetStateDispatcher> headsetStateDispatcherProvider;

  /**
   * NotificationManager is the Android platform type from android.app. It comes through the graph
   * like every other dependency and is not looked up from a Context in this class.
   */
  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<PendingTransactionsStore> pendingTransactionsStoreProvider;

  /**
   * The Cache type is imported from the shadow.com.squareup.picasso package. A binding must supply
   * that exact class, and a Cache type from any other package would not satisfy this provider.
   */
  private final Provider<Cache> picassoMemoryCacheProvider;

  private final Provider<TransactionLedgerManager> transactionLedgerManagerProvider;

  /**
   * One of two RetrofitQueue providers; this one feeds the tasks argument. Both have the same
   * type, so swapping this field with pendingCapturesProvider in any of the four argument lists
   * would still compile and would silently hand each queue to the other's parameter. Their
   * positions must be kept in step by hand.
   */
  private final Provider<RetrofitQueue> tasksProvider;

  private final Provider<PaymentCounter> paymentCounterProvider;

  /**
   * The second RetrofitQueue provider, feeding pendingCaptures. It sits two places after tasks,
   * with paymentCounter between them, in every argument list of this class; keep that spacing when
   * inserting or moving dependencies.
   */
  private final Provider<RetrofitQueue> pendingCapturesProvider;

  private final Provider<PrinterScoutScheduler> printerScoutSchedulerProvider;

  /**
   * InternalTickets is nested in Tickets, which is imported, so the outer class name is what makes
   * this type resolve.
   */
  private final Provider<Tickets.InternalTickets> ticketsProvider;

  private final Provider<ServerClock> serverClockProvider;

  private final Provider<StoppableSerialExecutor> loggedInExecutorProvider;

  private final Provider<PrintJobQueue> printJobQueueProvider;

  private final Provider<OfflineModeMonitor> offlineModeMonitorProvider;

  private final Provider<EmployeeManagementModeDecider> employeeManagementModeDeciderProvider;

  private final Provider<SafetyNetRunner> safetyNetRunnerProvider;

  private final Provider<CuratedImage> curatedImageProvider;

  private final Provider<QueueBertPublicKeyManager> queueBertPublicKeyManagerProvider;

  private final Provider<QueueServiceStarter> queueServiceStarterProvider;

  private final Provider<AutoCaptureJobCreator> autoCaptureJobCreatorProvider;

  private final Provider<AutoCaptureTimerStarter> autoCaptureTimerStarterProvider;

  private final Provider<StoredPaymentsQueueConformer> storedPaymentsQueueConformerProvider;

  private final Provider<PendingCapturesQueueConformer> pendingCapturesQueueConformerProvider;

  private final Provider<TasksQueueConformer> tasksQueueConformerProvider;

  /**
   * PendingCapturesLogger is nested in PendingCapturesSqliteQueue, and importing that outer class
   * is what makes the short qualified name resolve here.
   */
  private final Provider<PendingCapturesSqliteQueue.PendingCapturesLogger> pendingCapturesLoggerProvider;

  /**
   * ApiUrlSelector is in this same com.squareup package, so its nested LoggedInUrlMonitor type
   * needs no import.
   */
  private final Provider<ApiUrlSelector.LoggedInUrlMonitor> loggedInUrlMonitorProvider;

  private final Provider<ReaderEventBusBoy> readerBusBoyProvider;

  /**
   * PasscodeEmployeeManagement and RealEmployeeManagement further down are distinct types, each
   * fed to its own argument. Both are always resolved and passed together with
   * EmployeeManagementModeDecider; this class does not choose between them.
   */
  private final Provider<PasscodeEmployeeManagement> passcodeEmployeeManagementProvider;

  /**
   * Holds a whole Set of Scoped objects, fetched with one get() call and passed as the single
   * additionalServices argument. This factory never copies, filters or checks it, so an empty set
   * reaches the runner unchanged.
   */
  private final Provider<Set<Scoped>> additionalServicesProvider;

  /**
   * AdditionalBusServices is nested in LoggedInScopeRunner itself, so the runner class is both the
   * output of this factory and the owner of one of its input types.
   */
  private final Provider<LoggedInScopeRunner.AdditionalBusServices> additionalBusServicesProvider;

  private final Provider<HeadsetConnectionListener> headsetConnectionListenerProvider;

  /**
   * Named locationMonitor in newInstance, although its type is ContinuousLocationMonitor; the
   * parameter names, not the types, carry these roles.
   */
  private final Provider<ContinuousLocationMonitor> locationMonitorProvider;

  private final Provider<PasscodesSettings> passcodesSettingsProvider;

  private final Provider<TimeTrackingSettings> timeTrackingSettingsProvider;

  private final Provider<RealEmployeeManagement> realEmployeeManagementProvider;

  private final Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider;

  /**
   * Only stores the providers. No get() is called, so building the factory creates no dependency
   * and cannot fail on one. A null provider is not rejected here; it surfaces as a
   * NullPointerException only when get() dereferences it.
   */
  public LoggedInScopeRunner_Factory(
      Provider<Features> featuresProvider,
      Provider<Analytics> analyticsProvider,
      Provider<BadBus> rootBusProvider,
      Provider<CardReaderFactory> cardReaderFactoryProvider,
      Provider<DipperEventHandler> dipperEventHandlerProvider,
      Provider<CardReaderPowerMonitor> cardReaderPowerMonitorProvider,
      Provider<ActiveCardReader> activeCardReaderProvider,
      Provider<DippedCardTracker> dippedCardTrackerProvider,
      Provider<ReaderEarlyPowerupOpportunist> readerEarlyPowerupOpportunistProvider,
      Provider<ForwardedPaymentManager> forwardedPaymentManagerProvider,
      Provider<HeadsetStateDispatcher> headsetStateDispatcherProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<PendingTransactionsStore> pendingTransactionsStoreProvider,
      Provider<Cache> picassoMemoryCacheProvider,
      Provider<TransactionLedgerManager> transactionLedgerManagerProvider,
      Provider<RetrofitQueue> tasksProvider,
      Provider<PaymentCounter> paymentCounterProvider,
      Provider<RetrofitQueue> pendingCapturesProvider,
      Provider<PrinterScoutScheduler> printerScoutSchedulerProvider,
      Provider<Tickets.InternalTickets> ticketsProvider,
      Provider<ServerClock> serverClockProvider,
      Provider<StoppableSerialExecutor> loggedInExecutorProvider,
      Provider<PrintJobQueue> printJobQueueProvider,
      Provider<OfflineModeMonitor> offlineModeMonitorProvider,
      Provider<EmployeeManagementModeDecider> employeeManagementModeDeciderProvider,
      Provider<SafetyNetRunner> safetyNetRunnerProvider,
      Provider<CuratedImage> curatedImageProvider,
      Provider<QueueBertPublicKeyManager> queueBertPublicKeyManagerProvider,
      Provider<QueueServiceStarter> queueServiceStarterProvider,
      Provider<AutoCaptureJobCreator> autoCaptureJobCreatorProvider,
      Provider<AutoCaptureTimerStarter> autoCaptureTimerStarterProvider,
      Provider<StoredPaymentsQueueConformer> storedPaymentsQueueConformerProvider,
      Provider<PendingCapturesQueueConformer> pendingCapturesQueueConformerProvider,
      Provider<TasksQueueConformer> tasksQueueConformerProvider,
      Provider<PendingCapturesSqliteQueue.PendingCapturesLogger> pendingCapturesLoggerProvider,
      Provider<ApiUrlSelector.LoggedInUrlMonitor> loggedInUrlMonitorProvider,
      Provider<ReaderEventBusBoy> readerBusBoyProvider,
      Provider<PasscodeEmployeeManagement> passcodeEmployeeManagementProvider,
      Provider<Set<Scoped>> additionalServicesProvider,
      Provider<LoggedInScopeRunner.AdditionalBusServices> additionalBusServicesProvider,
      Provider<HeadsetConnectionListener> headsetConnectionListenerProvider,
      Provider<ContinuousLocationMonitor> locationMonitorProvider,
      Provider<PasscodesSettings> passcodesSettingsProvider,
      Provider<TimeTrackingSettings> timeTrackingSettingsProvider,
      Provider<RealEmployeeManagement> realEmployeeManagementProvider,
      Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider) {
    // Each field takes the parameter of the same name. These are plain assignments with no calls,
    // so their order has no effect, unlike the argument order in get().
    this.featuresProvider = featuresProvider;
    this.analyticsProvider = analyticsProvider;
    this.rootBusProvider = rootBusProvider;
    this.cardReaderFactoryProvider = cardReaderFactoryProvider;
    this.dipperEventHandlerProvider = dipperEventHandlerProvider;
    this.cardReaderPowerMonitorProvider = cardReaderPowerMonitorProvider;
    this.activeCardReaderProvider = activeCardReaderProvider;
    this.dippedCardTrackerProvider = dippedCardTrackerProvider;
    this.readerEarlyPowerupOpportunistProvider = readerEarlyPowerupOpportunistProvider;
    this.forwardedPaymentManagerProvider = forwardedPaymentManagerProvider;
    this.headsetStateDispatcherProvider = headsetStateDispatcherProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.pendingTransactionsStoreProvider = pendingTransactionsStoreProvider;
    this.picassoMemoryCacheProvider = picassoMemoryCacheProvider;
    this.transactionLedgerManagerProvider = transactionLedgerManagerProvider;
    this.tasksProvider = tasksProvider;
    this.paymentCounterProvider = paymentCounterProvider;
    this.pendingCapturesProvider = pendingCapturesProvider;
    this.printerScoutSchedulerProvider = printerScoutSchedulerProvider;
    this.ticketsProvider = ticketsProvider;
    this.serverClockProvider = serverClockProvider;
    this.loggedInExecutorProvider = loggedInExecutorProvider;
    this.printJobQueueProvider = printJobQueueProvider;
    this.offlineModeMonitorProvider = offlineModeMonitorProvider;
    this.employeeManagementModeDeciderProvider = employeeManagementModeDeciderProvider;
    this.safetyNetRunnerProvider = safetyNetRunnerProvider;
    this.curatedImageProvider = curatedImageProvider;
    this.queueBertPublicKeyManagerProvider = queueBertPublicKeyManagerProvider;
    this.queueServiceStarterProvider = queueServiceStarterProvider;
    this.autoCaptureJobCreatorProvider = autoCaptureJobCreatorProvider;
    this.autoCaptureTimerStarterProvider = autoCaptureTimerStarterProvider;
    this.storedPaymentsQueueConformerProvider = storedPaymentsQueueConformerProvider;
    this.pendingCapturesQueueConformerProvider = pendingCapturesQueueConformerProvider;
    this.tasksQueueConformerProvider = tasksQueueConformerProvider;
    this.pendingCapturesLoggerProvider = pendingCapturesLoggerProvider;
    this.loggedInUrlMonitorProvider = loggedInUrlMonitorProvider;
    this.readerBusBoyProvider = readerBusBoyProvider;
    this.passcodeEmployeeManagementProvider = passcodeEmployeeManagementProvider;
    this.additionalServicesProvider = additionalServicesProvider;
    this.additionalBusServicesProvider = additionalBusServicesProvider;
    this.headsetConnectionListenerProvider = headsetConnectionListenerProvider;
    this.locationMonitorProvider = locationMonitorProvider;
    this.passcodesSettingsProvider = passcodesSettingsProvider;
    this.timeTrackingSettingsProvider = timeTrackingSettingsProvider;
    this.realEmployeeManagementProvider = realEmployeeManagementProvider;
    this.buyerLocaleOverrideProvider = buyerLocaleOverrideProvider;
  }

  /**
   * Resolves every argument again on each call. Each provider's get() runs once per call, so
   * whether the same object or a new one comes back depends on how that provider is bound, not on
   * this class.
   */
  @Override
  public LoggedInScopeRunner get() {
    // Java evaluates these arguments left to right, so the providers are queried in declaration
    // order, from featuresProvider to buyerLocaleOverrideProvider. If one throws, the ones after
    // it are never asked and no runner is built. For example, a failure in
    // transactionLedgerManagerProvider, the 15th of 46, leaves the last 31 providers untouched.
    return newInstance(
        featuresProvider.get(),
        analyticsProvider.get(),
        rootBusProvider.get(),
        cardReaderFactoryProvider.get(),
        dipperEventHandlerProvider.get(),
        cardReaderPowerMonitorProvider.get(),
        activeCardReaderProvider.get(),
        dippedCardTrackerProvider.get(),
        readerEarlyPowerupOpportunistProvider.get(),
        forwardedPaymentManagerProvider.get(),
        headsetStateDispatcherProvider.get(),
        notificationManagerProvider.get(),
        pendingTransactionsStoreProvider.get(),
        picassoMemoryCacheProvider.get(),
        transactionLedgerManagerProvider.get(),
        tasksProvider.get(),
        paymentCounterProvider.get(),
        pendingCapturesProvider.get(),
        printerScoutSchedulerProvider.get(),
        ticketsProvider.get(),
        serverClockProvider.get(),
        loggedInExecutorProvider.get(),
        printJobQueueProvider.get(),
        offlineModeMonitorProvider.get(),
        employeeManagementModeDeciderProvider.get(),
        safetyNetRunnerProvider.get(),
        curatedImageProvider.get(),
        queueBertPublicKeyManagerProvider.get(),
        queueServiceStarterProvider.get(),
        autoCaptureJobCreatorProvider.get(),
        autoCaptureTimerStarterProvider.get(),
        storedPaymentsQueueConformerProvider.get(),
        pendingCapturesQueueConformerProvider.get(),
        tasksQueueConformerProvider.get(),
        pendingCapturesLoggerProvider.get(),
        loggedInUrlMonitorProvider.get(),
        readerBusBoyProvider.get(),
        passcodeEmployeeManagementProvider.get(),
        additionalServicesProvider.get(),
        additionalBusServicesProvider.get(),
        headsetConnectionListenerProvider.get(),
        locationMonitorProvider.get(),
        passcodesSettingsProvider.get(),
        timeTrackingSettingsProvider.get(),
        realEmployeeManagementProvider.get(),
        buyerLocaleOverrideProvider.get());
  }

  /**
   * Static entry point for making the factory. It forwards its arguments, in the same order, to
   * the constructor and returns a new factory on every call, with no caching.
   */
  public static LoggedInScopeRunner_Factory create(
      Provider<Features> featuresProvider,
      Provider<Analytics> analyticsProvider,
      Provider<BadBus> rootBusProvider,
      Provider<CardReaderFactory> cardReaderFactoryProvider,
      Provider<DipperEventHandler> dipperEventHandlerProvider,
      Provider<CardReaderPowerMonitor> cardReaderPowerMonitorProvider,
      Provider<ActiveCardReader> activeCardReaderProvider,
      Provider<DippedCardTracker> dippedCardTrackerProvider,
      Provider<ReaderEarlyPowerupOpportunist> readerEarlyPowerupOpportunistProvider,
      Provider<ForwardedPaymentManager> forwardedPaymentManagerProvider,
      Provider<HeadsetStateDispatcher> headsetStateDispatcherProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<PendingTransactionsStore> pendingTransactionsStoreProvider,
      Provider<Cache> picassoMemoryCacheProvider,
      Provider<TransactionLedgerManager> transactionLedgerManagerProvider,
      Provider<RetrofitQueue> tasksProvider,
      Provider<PaymentCounter> paymentCounterProvider,
      Provider<RetrofitQueue> pendingCapturesProvider,
      Provider<PrinterScoutScheduler> printerScoutSchedulerProvider,
      Provider<Tickets.InternalTickets> ticketsProvider,
      Provider<ServerClock> serverClockProvider,
      Provider<StoppableSerialExecutor> loggedInExecutorProvider,
      Provider<PrintJobQueue> printJobQueueProvider,
      Provider<OfflineModeMonitor> offlineModeMonitorProvider,
      Provider<EmployeeManagementModeDecider> employeeManagementModeDeciderProvider,
      Provider<SafetyNetRunner> safetyNetRunnerProvider,
      Provider<CuratedImage> curatedImageProvider,
      Provider<QueueBertPublicKeyManager> queueBertPublicKeyManagerProvider,
      Provider<QueueServiceStarter> queueServiceStarterProvider,
      Provider<AutoCaptureJobCreator> autoCaptureJobCreatorProvider,
      Provider<AutoCaptureTimerStarter> autoCaptureTimerStarterProvider,
      Provider<StoredPaymentsQueueConformer> storedPaymentsQueueConformerProvider,
      Provider<PendingCapturesQueueConformer> pendingCapturesQueueConformerProvider,
      Provider<TasksQueueConformer> tasksQueueConformerProvider,
      Provider<PendingCapturesSqliteQueue.PendingCapturesLogger> pendingCapturesLoggerProvider,
      Provider<ApiUrlSelector.LoggedInUrlMonitor> loggedInUrlMonitorProvider,
      Provider<ReaderEventBusBoy> readerBusBoyProvider,
      Provider<PasscodeEmployeeManagement> passcodeEmployeeManagementProvider,
      Provider<Set<Scoped>> additionalServicesProvider,
      Provider<LoggedInScopeRunner.AdditionalBusServices> additionalBusServicesProvider,
      Provider<HeadsetConnectionListener> headsetConnectionListenerProvider,
      Provider<ContinuousLocationMonitor> locationMonitorProvider,
      Provider<PasscodesSettings> passcodesSettingsProvider,
      Provider<TimeTrackingSettings> timeTrackingSettingsProvider,
      Provider<RealEmployeeManagement> realEmployeeManagementProvider,
      Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider) {
    // Passes the providers by position, so tasksProvider must come before pendingCapturesProvider
    // here exactly as in the constructor's parameter list.
    return new LoggedInScopeRunner_Factory(
        featuresProvider,
        analyticsProvider,
        rootBusProvider,
        cardReaderFactoryProvider,
        dipperEventHandlerProvider,
        cardReaderPowerMonitorProvider,
        activeCardReaderProvider,
        dippedCardTrackerProvider,
        readerEarlyPowerupOpportunistProvider,
        forwardedPaymentManagerProvider,
        headsetStateDispatcherProvider,
        notificationManagerProvider,
        pendingTransactionsStoreProvider,
        picassoMemoryCacheProvider,
        transactionLedgerManagerProvider,
        tasksProvider,
        paymentCounterProvider,
        pendingCapturesProvider,
        printerScoutSchedulerProvider,
        ticketsProvider,
        serverClockProvider,
        loggedInExecutorProvider,
        printJobQueueProvider,
        offlineModeMonitorProvider,
        employeeManagementModeDeciderProvider,
        safetyNetRunnerProvider,
        curatedImageProvider,
        queueBertPublicKeyManagerProvider,
        queueServiceStarterProvider,
        autoCaptureJobCreatorProvider,
        autoCaptureTimerStarterProvider,
        storedPaymentsQueueConformerProvider,
        pendingCapturesQueueConformerProvider,
        tasksQueueConformerProvider,
        pendingCapturesLoggerProvider,
        loggedInUrlMonitorProvider,
        readerBusBoyProvider,
        passcodeEmployeeManagementProvider,
        additionalServicesProvider,
        additionalBusServicesProvider,
        headsetConnectionListenerProvider,
        locationMonitorProvider,
        passcodesSettingsProvider,
        timeTrackingSettingsProvider,
        realEmployeeManagementProvider,
        buyerLocaleOverrideProvider);
  }

  /**
   * Builds a runner from values that are already resolved, with no providers involved. get() goes
   * through it, and because it is public and static, other code can call it directly with its own
   * values. Nothing is checked here, so any null argument goes straight into the
   * LoggedInScopeRunner constructor.
   */
  public static LoggedInScopeRunner newInstance(
      Features features,
      Analytics analytics,
      BadBus rootBus,
      CardReaderFactory cardReaderFactory,
      DipperEventHandler dipperEventHandler,
      CardReaderPowerMonitor cardReaderPowerMonitor,
      ActiveCardReader activeCardReader,
      DippedCardTracker dippedCardTracker,
      ReaderEarlyPowerupOpportunist readerEarlyPowerupOpportunist,
      ForwardedPaymentManager forwardedPaymentManager,
      HeadsetStateDispatcher headsetStateDispatcher,
      NotificationManager notificationManager,
      PendingTransactionsStore pendingTransactionsStore,
      Cache picassoMemoryCache,
      TransactionLedgerManager transactionLedgerManager,
      RetrofitQueue tasks,
      PaymentCounter paymentCounter,
      RetrofitQueue pendingCaptures,
      PrinterScoutScheduler printerScoutScheduler,
      Tickets.InternalTickets tickets,
      ServerClock serverClock,
      StoppableSerialExecutor loggedInExecutor,
      PrintJobQueue printJobQueue,
      OfflineModeMonitor offlineModeMonitor,
      EmployeeManagementModeDecider employeeManagementModeDecider,
      SafetyNetRunner safetyNetRunner,
      CuratedImage curatedImage,
      QueueBertPublicKeyManager queueBertPublicKeyManager,
      QueueServiceStarter queueServiceStarter,
      AutoCaptureJobCreator autoCaptureJobCreator,
      AutoCaptureTimerStarter autoCaptureTimerStarter,
      StoredPaymentsQueueConformer storedPaymentsQueueConformer,
      PendingCapturesQueueConformer pendingCapturesQueueConformer,
      TasksQueueConformer tasksQueueConformer,
      PendingCapturesSqliteQueue.PendingCapturesLogger pendingCapturesLogger,
      ApiUrlSelector.LoggedInUrlMonitor loggedInUrlMonitor,
      ReaderEventBusBoy readerBusBoy,
      PasscodeEmployeeManagement passcodeEmployeeManagement,
      Set<Scoped> additionalServices,
      LoggedInScopeRunner.AdditionalBusServices additionalBusServices,
      HeadsetConnectionListener headsetConnectionListener,
      ContinuousLocationMonitor locationMonitor,
      PasscodesSettings passcodesSettings,
      TimeTrackingSettings timeTrackingSettings,
      RealEmployeeManagement realEmployeeManagement,
      BuyerLocaleOverride buyerLocaleOverride) {
    // This argument list must match the LoggedInScopeRunner constructor position by position. For
    // the two RetrofitQueue arguments, tasks comes before pendingCaptures, and only that order
    // tells them apart.
    return new LoggedInScopeRunner(
        features,
        analytics,
        rootBus,
        cardReaderFactory,
        dipperEventHandler,
        cardReaderPowerMonitor,
        activeCardReader,
        dippedCardTracker,
        readerEarlyPowerupOpportunist,
        forwardedPaymentManager,
        headsetStateDispatcher,
        notificationManager,
        pendingTransactionsStore,
        picassoMemoryCache,
        transactionLedgerManager,
        tasks,
        paymentCounter,
        pendingCaptures,
        printerScoutScheduler,
        tickets,
        serverClock,
        loggedInExecutor,
        printJobQueue,
        offlineModeMonitor,
        employeeManagementModeDecider,
        safetyNetRunner,
        curatedImage,
        queueBertPublicKeyManager,
        queueServiceStarter,
        autoCaptureJobCreator,
        autoCaptureTimerStarter,
        storedPaymentsQueueConformer,
        pendingCapturesQueueConformer,
        tasksQueueConformer,
        pendingCapturesLogger,
        loggedInUrlMonitor,
        readerBusBoy,
        passcodeEmployeeManagement,
        additionalServices,
        additionalBusServices,
        headsetConnectionListener,
        locationMonitor,
        passcodesSettings,
        timeTrackingSettings,
        realEmployeeManagement,
        buyerLocaleOverride);
  }
}
