/*
 * Ties the lifetime of the logged-in services to a Mortar scope. Entering the scope does several
 * things in order: it registers bus listeners into a shared CompositeDisposable, updates the
 * employee management mode, and hands each Scoped service to the scope so it gets its own enter
 * and exit callbacks. It then starts the attestation, emits the logged-in signal and schedules the
 * queue service. Exiting the scope shuts down executors and readers, closes queues and stores, and
 * cancels notifications. It also disposes the collected bus subscriptions and clears the image
 * cache. onLoggedIn exposes the signal, and it only reaches subscribers that are present when
 * onEnterScope emits it.
 */
package com.squareup;

import android.app.NotificationManager;

import com.jakewharton.rxrelay.PublishRelay;
import com.squareup.account.ServerClock;
import com.squareup.analytics.Analytics;
import com.squareup.analytics.RegisterReaderName;
import com.squareup.autocapture.AutoCaptureJobCreator;
import com.squareup.autocapture.AutoCaptureTimerStarter;
import com.squareup.badbus.BadBus;
import com.squareup.badbus.BadBusRegistrant;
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

import io.reactivex.disposables.CompositeDisposable;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import kotlin.Unit;

import rx.Observable;

import shadow.com.squareup.mortar.MortarScopes;
import shadow.com.squareup.picasso.Cache;
import shadow.mortar.MortarScope;
import shadow.mortar.Scoped;

/**
 * Acts both as the Scoped owner of the logged-in services and as the source of the logged-in
 * signal, so the signal is emitted from the same onEnterScope call that registers those services.
 */
public class LoggedInScopeRunner implements Scoped, LoggedInScopeNotifier {

  /**
   * Supplies extra bus registrants; get() is called once on each entry into the scope, and each
   * returned registrant is subscribed to the root bus like the built-in ones.
   */
  public interface AdditionalBusServices {
    List<BadBusRegistrant> get();
  }

  /**
   * A PublishRelay never completes or errors and does not replay, so a subscriber added after
   * onEnterScope has emitted will not see that login.
   */
  private final PublishRelay<Unit> onLoggedIn = PublishRelay.create();
  /**
   * Holds every bus and swipe-bus registration made on entry; onExitScope uses clear(), which
   * disposes the contents but leaves the container usable if the scope is entered again.
   */
  private final CompositeDisposable loggedInSubs = new CompositeDisposable();

  private final Features features;
  private final BadBus rootBus;
  private final CardReaderFactory cardReaderFactory;
  private final DipperEventHandler dipperEventHandler;
  private final CardReaderPowerMonitor cardReaderPowerMonitor;
  private final ActiveCardReader activeCardReader;
  private final DippedCardTracker dippedCardTracker;
  private final ReaderEarlyPowerupOpportunist readerEarlyPowerupOpportunist;
  private final ForwardedPaymentManager forwardedPaymentManager;
  private final HeadsetStateDispatcher headsetStateDispatcher;
  private final NotificationManager notificationManager;
  private final PendingTransactionsStore pendingTransactionsStore;
  private final Cache picassoMemoryCache;
  private final TransactionLedgerManager transactionLedgerManager;
  /**
   * tasks and pendingCaptures have the same type RetrofitQueue, and each is closed separately in
   * onExitScope.
   */
  private final RetrofitQueue tasks;
  private final PaymentCounter paymentCounter;
  private final RetrofitQueue pendingCaptures;
  private final PrinterScoutScheduler printerScoutScheduler;
  private final Tickets.InternalTickets tickets;
  private final ServerClock serverClock;
  /**
   * Shut down before anything else in onExitScope.
   */
  private final StoppableSerialExecutor loggedInExecutor;
  private final PrintJobQueue printJobQueue;
  private final OfflineModeMonitor offlineModeMonitor;
  private final EmployeeManagementModeDecider employeeManagementModeDecider;
  private final SafetyNetRunner safetyNetRunner;
  private final CuratedImage curatedImage;
  private final QueueBertPublicKeyManager queueBertPublicKeyManager;
  private final QueueServiceStarter queueServiceStarter;
  private final AutoCaptureJobCreator autoCaptureJobCreator;
  private final AutoCaptureTimerStarter autoCaptureTimerStarter;
  private final StoredPaymentsQueueConformer storedPaymentsQueueConformer;
  private final PendingCapturesQueueConformer pendingCapturesQueueConformer;
  private final TasksQueueConformer tasksQueueConformer;
  private final PendingCapturesSqliteQueue.PendingCapturesLogger pendingCapturesLogger;
  private final ApiUrlSelector.LoggedInUrlMonitor loggedInUrlMonitor;
  private final Analytics analytics;
  private final HeadsetConnectionListener headsetConnectionListener;
  private final ReaderEventBusBoy readerBusBoy;
  private final PasscodeEmployeeManagement passcodeEmployeeManagement;
  /**
   * Each element is registered with the scope after all the built-in services, in the set's own
   * iteration order.
   */
  private final Set<Scoped> additionalServices;
  private final AdditionalBusServices additionalBusServices;
  private final ContinuousLocationMonitor locationMonitor;
  private final PasscodesSettings passcodesSettings;
  private final TimeTrackingSettings timeTrackingSettings;
  private final RealEmployeeManagement realEmployeeManagement;
  private final BuyerLocaleOverride buyerLocaleOverride;

  /**
   * Only stores references; no service starts and nothing is registered until onEnterScope runs.
   */
  @Inject LoggedInScopeRunner(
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
      AdditionalBusServices additionalBusServices,
      HeadsetConnectionListener headsetConnectionListener,
      ContinuousLocationMonitor locationMonitor,
      PasscodesSettings passcodesSettings,
      TimeTrackingSettings timeTrackingSettings,
      RealEmployeeManagement realEmployeeManagement,
      BuyerLocaleOverride buyerLocaleOverride
  ) {
    this.features = features;
    this.rootBus = rootBus;
    this.cardReaderFactory = cardReaderFactory;
    this.dipperEventHandler = dipperEventHandler;
    this.cardReaderPowerMonitor = cardReaderPowerMonitor;
    this.activeCardReader = activeCardReader;
    this.dippedCardTracker = dippedCardTracker;
    this.readerEarlyPowerupOpportunist = readerEarlyPowerupOpportunist;
    this.forwardedPaymentManager = forwardedPaymentManager;
    this.headsetStateDispatcher = headsetStateDispatcher;
    this.notificationManager = notificationManager;
    this.pendingTransactionsStore = pendingTransactionsStore;
    this.picassoMemoryCache = picassoMemoryCache;
    this.transactionLedgerManager = transactionLedgerManager;
    this.tasks = tasks;
    this.paymentCounter = paymentCounter;
    this.pendingCaptures = pendingCaptures;
    this.printerScoutScheduler = printerScoutScheduler;
    this.tickets = tickets;
    this.serverClock = serverClock;
    this.loggedInExecutor = loggedInExecutor;
    this.printJobQueue = printJobQueue;
    this.offlineModeMonitor = offlineModeMonitor;
    this.employeeManagementModeDecider = employeeManagementModeDecider;
    this.safetyNetRunner = safetyNetRunner;
    this.curatedImage = curatedImage;
    this.queueBertPublicKeyManager = queueBertPublicKeyManager;
    this.queueServiceStarter = queueServiceStarter;
    this.autoCaptureJobCreator = autoCaptureJobCreator;
    this.autoCaptureTimerStarter = autoCaptureTimerStarter;
    this.storedPaymentsQueueConformer = storedPaymentsQueueConformer;
    this.pendingCapturesQueueConformer = pendingCapturesQueueConformer;
    this.tasksQueueConformer = tasksQueueConformer;
    this.pendingCapturesLogger = pendingCapturesLogger;
    this.loggedInUrlMonitor = loggedInUrlMonitor;
    this.analytics = analytics;
    this.headsetConnectionListener = headsetConnectionListener;
    this.readerBusBoy = readerBusBoy;
    this.passcodeEmployeeManagement = passcodeEmployeeManagement;
    this.additionalServices = additionalServices;
    this.additionalBusServices = additionalBusServices;
    this.locationMonitor = locationMonitor;
    this.passcodesSettings = passcodesSettings;
    this.timeTrackingSettings = timeTrackingSettings;
    this.realEmployeeManagement = realEmployeeManagement;
    this.buyerLocaleOverride = buyerLocaleOverride;
  }

  @Override public void onEnterScope(MortarScope scope) {
    // Each of these three registrants returns a Disposable from registerOnBus, and that Disposable
    // is kept in loggedInSubs so exit can undo it.
    registerOnBus(
        Arrays.asList(offlineModeMonitor, readerEarlyPowerupOpportunist, readerBusBoy));

    // readerBusBoy is also subscribed to the swipe bus; that registration goes into the same
    // container and is disposed together with the root-bus ones.
    loggedInSubs.add(readerBusBoy.registerOnSwipeBus());

    // Called on every entry, so the list may differ between logins; an empty list registers
    // nothing.
    registerOnBus(additionalBusServices.get());

    // Runs synchronously before any scope.register call, so the mode is already updated when the
    // employee management and passcode services below enter the scope.
    employeeManagementModeDecider.updateMode();

    // Mortar's register calls the service's onEnterScope right away and its onExitScope when the
    // scope is destroyed, so these services need no explicit cleanup in this class.
    scope.register(serverClock);
    scope.register(activeCardReader);
    scope.register(dippedCardTracker);
    scope.register(dipperEventHandler);
    scope.register(cardReaderPowerMonitor);
    scope.register(forwardedPaymentManager);
    scope.register(paymentCounter);

    scope.register(curatedImage);
    scope.register(queueBertPublicKeyManager);
    // offlineModeMonitor is both a root-bus registrant and a Scoped service, so it receives the
    // bus events and its own scope callbacks.
    scope.register(offlineModeMonitor);

    scope.register(autoCaptureJobCreator);
    scope.register(autoCaptureTimerStarter);

    scope.register(pendingTransactionsStore);
    scope.register(passcodeEmployeeManagement);

    scope.register(passcodesSettings);
    scope.register(timeTrackingSettings);
    scope.register(realEmployeeManagement);

    scope.register(buyerLocaleOverride);

    // Run asynchronously
    safetyNetRunner.runSafetyNetAttestationAsync();

    // These three are registered after the attestation call, which returns without waiting.
    scope.register(storedPaymentsQueueConformer);
    scope.register(pendingCapturesQueueConformer);
    scope.register(tasksQueueConformer);

    scope.register(pendingCapturesLogger);
    scope.register(loggedInUrlMonitor);

    scope.register(locationMonitor);

    // Runs after every built-in registration, so injected services enter the scope last.
    for (Scoped service : additionalServices) {
      scope.register(service);
    }

    // Emitted after all services have entered the scope, so a listener reacting to login finds
    // them already registered; delivery is synchronous on the calling thread.
    onLoggedIn.call(Unit.INSTANCE);

    // Only waits for the app to be in the foreground before starting, whereas onExitScope starts
    // the queue service at once with the "Logged out" reason.
    queueServiceStarter.startWaitingForForeground("Logged in");

    // Log changes in headset state
    MortarScopes.disposeOnExit(scope, headsetConnectionListener.onHeadsetStateChanged().subscribe(
        state -> {
          // Each headset state maps to exactly one of two reader events; the subscription is tied
          // to the scope through disposeOnExit rather than loggedInSubs.
          if (state.isReaderConnected()) {
            analytics.logReaderEvent(RegisterReaderName.HEADSET_INSERTED);
          } else {
            analytics.logReaderEvent(RegisterReaderName.HEADSET_REMOVED);
          }
        }));
  }

  /**
   * Runs when the scope is destroyed; the executor stops first, and reader state is reset and
   * readers are destroyed before the queues and stores are closed.
   */
  @Override public void onExitScope() {
    loggedInExecutor.shutdown();
    headsetStateDispatcher.reset();
    // Destroys all readers, not just the active one, so no reader outlives the session.
    cardReaderFactory.destroyAllReaders();

    // Starts the queue service directly on logout, with no foreground wait, unlike the call on
    // entry.
    queueServiceStarter.start("Logged out");
    // Tickets, print jobs, the ledger and both retrofit queues are closed here; the Scoped
    // services registered on entry are exited by Mortar instead.
    tickets.close();
    printJobQueue.close();
    transactionLedgerManager.close();
    pendingCaptures.close();
    tasks.close();
    // Removes every notification this app has posted, not only ones tied to the session.
    notificationManager.cancelAll();
    // clear() disposes the root-bus and swipe-bus registrations and keeps the container reusable
    // for the next entry.
    loggedInSubs.clear();
    // Clears the in-memory image cache, so images loaded during the session are not served from
    // memory afterwards.
    picassoMemoryCache.clear();
    printerScoutScheduler.shutdown();
  }

  /**
   * Returns the relay typed as an Observable, so callers can subscribe but cannot emit.
   */
  @Override public Observable<Unit> onLoggedIn() {
    return onLoggedIn;
  }

  /**
   * Subscribes each registrant to rootBus and keeps its Disposable in loggedInSubs, so everything
   * registered here is undone by the single clear() in onExitScope.
   */
  private void registerOnBus(List<BadBusRegistrant> registrants) {
    for (BadBusRegistrant registrant : registrants) {
      loggedInSubs.add(registrant.registerOnBus(rootBus));
    }
  }
}
