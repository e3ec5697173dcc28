package com.squareup.payment;

import com.jakewharton.rxrelay2.BehaviorRelay;
import com.squareup.badbus.BadBus;
import com.squareup.badbus.BadEventSink;
import com.squareup.connectivity.ConnectivityMonitor;
import com.squareup.connectivity.check.ConnectivityCheck;
import com.squareup.internet.InternetState;
import com.squareup.payment.offline.StoreAndForwardKeys;
import com.squareup.queue.QueueServiceStarter;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.thread.executor.MainThread;

import dagger.Lazy;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.Executor;

import javax.inject.Inject;

import kotlin.Unit;

import shadow.com.squareup.mortar.MortarScopes;
import shadow.mortar.MortarScope;

/**
 * Decides offline mode from two inputs: whether the device has internet, and a service state
 * machine driven by periodic pings to a status endpoint. Offline when the internet is down and not
 * ignored, or when the service state reports unavailable.
 */
class RealOfflineModeMonitor implements OfflineModeMonitor {

  /**
   * Delay between pings while a ping task is active: 10000 ms, so an offline device retries about
   * six times a minute.
   */
  static final int PING_PERIOD_MS = 10000;

  private static final boolean FIRE_EVENT = true;
  private static final boolean NO_FIRE_EVENT = false;
  private static final boolean CONNECTED_TO_INTERNET = true;

  private final BadEventSink eventSink;
  private final AccountStatusSettings settings;
  private final ConnectivityMonitor connectivityMonitor;
  private final Executor executor;
  private final MainThread mainThread;
  private final StoreAndForwardKeys storeAndForwardKeys;
  private final Lazy<Transaction> transactionLazy;
  private final QueueServiceStarter queueServiceStarter;

  private boolean internetUnavailable;
  /**
   * Set when a disconnect happened but entering offline mode was refused (missing keys or a
   * blocking payment); while set, the disconnect does not count toward offline mode.
   */
  private boolean internetUnavailableIgnored;
  private ServiceState serviceState = new OnlineState();
  private PingTask pingTask;
  private final ConnectivityCheck connectivityCheck;

  /**
   * Starts at false so subscribers get a value before the first state change.
   */
  private BehaviorRelay<Boolean> offlineMode = BehaviorRelay.createDefault(false);

  @Inject
  RealOfflineModeMonitor(BadEventSink eventSink, AccountStatusSettings settings,
      ConnectivityMonitor connectivityMonitor, Executor executor, MainThread mainThread,
      StoreAndForwardKeys storeAndForwardKeys, Lazy<Transaction> transactionLazy,
      QueueServiceStarter queueServiceStarter,
      ConnectivityCheck connectivityCheck) {
    this.eventSink = eventSink;
    this.settings = settings;
    this.connectivityMonitor = connectivityMonitor;
    this.executor = executor;
    this.mainThread = mainThread;
    this.storeAndForwardKeys = storeAndForwardKeys;
    this.transactionLazy = transactionLazy;
    this.queueServiceStarter = queueServiceStarter;
    this.connectivityCheck = connectivityCheck;
  }

  @Override public void onEnterScope(MortarScope scope) {
    // startWith lets combineLatest emit on the first internet state without waiting for settings;
    // each settings update re-applies the current internet state so a change to the store and
    // forward setting takes effect.
    MortarScopes.disposeOnExit(scope, Observable.combineLatest(
        connectivityMonitor.internetState(),
        settings.settingsAvailable().startWith(Unit.INSTANCE),
        (state, unit) -> state)
        .subscribe(
            state -> setInternetStateIfEnabled(state == InternetState.CONNECTED, FIRE_EVENT)));
  }

  @Override public void onExitScope() {
    stopPingingService();
  }

  @Override public void activityResumed() {
    // A broadcast receiver may never have been notified of changes while our
    // activity was stopped. Check connectivity before deciding how much time
    // to devote to maintaining an accurate offline mode state.
    setInternetStateIfEnabled(connectivityMonitor.isConnected(), NO_FIRE_EVENT);
    // Posted unconditionally, even if unchanged, because the state read above was applied without
    // firing an event.
    postOfflineModeEvent(isInOfflineMode());
  }

  private void postOfflineModeEvent(boolean offline) {
    eventSink.post(new OfflineModeChangeEvent(offline));
    offlineMode.accept(offline);
  }

  @Override public boolean isInOfflineMode() {
    // The ignored flag masks only the internet half; a service state that is not online still
    // counts as offline.
    return (internetUnavailable && !internetUnavailableIgnored)
        || serviceState.isUnavailable();
  }

  @Override public void enterOfflineMode() {
    setServiceState(isInOfflineMode(), new OfflineState(), FIRE_EVENT);
  }

  @Override public Disposable registerOnBus(BadBus bus) {
    return bus.events(OrderEntryEvents.CartChanged.class).subscribe(changed -> onPaymentChanged());
  }

  /**
   * Acts only when the transaction has no payment, so connectivity is re-evaluated at the start of
   * a cart and never mid-payment.
   */
  void onPaymentChanged() {
    Transaction transaction = transactionLazy.get();
    if (transaction.getPayment() == null) {
      // We eagerly re-enable the queue when the transaction comes into
      // being.  That is, when a cart is first started.  If we decide to
      // exit offline mode, we need to try sending any store and forward
      // transactions. Post an event here that causes the QueueServiceStarter
      // to be called, which will have the side effect of restarting the queue.
      boolean connected = connectivityMonitor.isConnected();
      setInternetStateIfEnabled(connected, FIRE_EVENT);
    }
  }

  /**
   * Without all store and forward keys, offline payments cannot go ahead, so the device is forced
   * back to the online state and any current disconnect is marked ignored.
   */
  @Override public void checkEncryptor() {
    if (!storeAndForwardKeys.hasAllKeys()) {
      // Captured before the state changes so the event fires only if offline mode actually flips.
      boolean inOfflineMode = isInOfflineMode();
      if (internetUnavailable) {
        internetUnavailableIgnored = true;
      }
      setServiceState(inOfflineMode, new OnlineState(), FIRE_EVENT);
    }
  }

  @Override public Observable<Boolean> offlineMode() {
    return offlineMode;
  }

  // START INTERNET STATE MACHINE

  private void setInternetStateIfEnabled(boolean connected, boolean fireEvent) {
    if (forceOnlineIfDisabled(fireEvent)) {
      return;
    }
    // Need to always react to these events so that if offline mode is enabled by
    // the user, re-entering the app will cause us to start pinging the server.
    setInternetState(connected, fireEvent);
  }

  /**
   * wasOffline must be read before internetUnavailable changes, or the change event would compare
   * the new state with itself.
   */
  private void setInternetState(boolean connected, boolean fireEvent) {
    boolean wasOffline = isInOfflineMode();
    internetUnavailable = !connected;
    if (internetUnavailable) {
      Payment payment = transactionLazy.get().getPayment();
      boolean paymentBlocksOfflineModeEntry = payment != null && payment.blockOfflineModeEntry();
      // Refusal applies only on the transition into offline; a device already offline stays
      // offline even if keys are later missing.
      if (!wasOffline && (paymentBlocksOfflineModeEntry || !storeAndForwardKeys.hasAllKeys())) {
        // The encryption key might be missing and that should override the disconnect for the
        // purposes of still counting as 'online'.
        internetUnavailableIgnored = true;
        return;
      }
      setServiceState(wasOffline, new OfflineState(), NO_FIRE_EVENT);
    } else {
      // Passing true restarts only an existing ping task; with no task running, none is started.
      restartPingingService(true);
    }
    // Reached only when the disconnect was accepted or the connection is back, so any earlier
    // ignore is cleared.
    internetUnavailableIgnored = false;
    if (fireEvent) {
      fireOfflineModeEventIfChanged(wasOffline);
    }
  }

  // END INTERNET STATE MACHINE

  // START SERVICE STATE MACHINE

  private void recordServiceAvailable(boolean fireEvent) {
    // Always passes FIRE_EVENT here, regardless of the fireEvent argument, which is only handed to
    // the state object.
    if (forceOnlineIfDisabled(FIRE_EVENT)) {
      return;
    }

    ServiceState newState = serviceState.recordServiceAvailable(fireEvent);
    setServiceState(isInOfflineMode(), newState, FIRE_EVENT);
  }

  private void recordServiceUnavailable(boolean fireEvent) {
    if (forceOnlineIfDisabled(FIRE_EVENT)) {
      return;
    }

    ServiceState newState = serviceState.recordServiceUnavailable(fireEvent);
    setServiceState(isInOfflineMode(), newState, FIRE_EVENT);
  }

  private void setServiceState(boolean wasOffline, ServiceState newState, boolean fireEvent) {
    // init runs only on a real transition; returning the same instance leaves pings and timers
    // untouched.
    if (newState != serviceState) {
      serviceState = newState;
      serviceState.init();
    }

    if (fireEvent) {
      fireOfflineModeEventIfChanged(wasOffline);
    }
  }

  /**
   * Base state: online with no side effects; subclasses override only the transitions they react
   * to.
   */
  private static class ServiceState {
    public void init() {
    }

    public ServiceState recordServiceAvailable(boolean fireEvent) {
      return this;
    }

    public ServiceState recordServiceUnavailable(boolean fireEvent) {
      return this;
    }

    public boolean isUnavailable() {
      return false;
    }
  }

  /** By default assume that the service is available. */
  private class OnlineState extends ServiceState {
    @Override public void init() {
      stopPingingService();
    }
  }

  /** Assume the server is unavailable; repeatedly ping it until it responds once, then go online. */
  private class OfflineState extends ServiceState {
    @Override public ServiceState recordServiceAvailable(boolean fireEvent) {
      // One successful ping does not go straight online; it passes through GoingOnlineState, which
      // needs a second success.
      return new GoingOnlineState();
    }

    @Override public void init() {
      startPingingService();
    }

    @Override public boolean isUnavailable() {
      return true;
    }
  }

  /**
   * We can go online as soon as pending server calls finish. In the meantime, pending and new
   * server calls will fail like in offline mode.
   */
  private class GoingOnlineState extends ServiceState {
    @Override public ServiceState recordServiceAvailable(boolean fireEvent) {
      if (hasPaymentBlockingOfflineModeExit()) {
        return new WaitingForPaymentToCompleteState();
      } else {
        return new OnlineState();
      }
    }

    @Override public ServiceState recordServiceUnavailable(boolean fireEvent) {
      return new OfflineState();
    }

    @Override public void init() {
      // Restarts the ping task so the next ping runs right away instead of after the 10000 ms
      // delay.
      restartPingingService(NO_FIRE_EVENT); //We bring ourselves back online once we finish a call.
    }

    @Override public boolean isUnavailable() {
      return true;
    }
  }

  /**
   * In online mode except the transaction cannot complete until the current payment is complete.
   */
  private class WaitingForPaymentToCompleteState extends ServiceState {
    /**
     * While a payment blocks leaving offline mode, it is checked every 250 ms on the main thread.
     */
    static final long CHECK_INTERVAL_MILLIS = 250;

    @Override public ServiceState recordServiceAvailable(boolean fireEvent) {
      if (hasPaymentBlockingOfflineModeExit()) {
        scheduleRecordServiceAvailable();
        return this;
      } else {
        return new OnlineState();
      }
    }

    @Override public void init() {
      // Pings stop here; this state is left only by the delayed self-check, not by ping results.
      stopPingingService();
      scheduleRecordServiceAvailable();
    }

    private void scheduleRecordServiceAvailable() {
      // The delayed call is not cancelled when the state changes; it then goes to whatever state
      // is current.
      mainThread.executeDelayed(() -> recordServiceAvailable(NO_FIRE_EVENT), CHECK_INTERVAL_MILLIS);
    }

    @Override public boolean isUnavailable() {
      return true;
    }
  }

  private boolean hasPaymentBlockingOfflineModeExit() {
    Payment payment = transactionLazy.get().getPayment();
    return payment != null && payment.blockOfflineModeExit();
  }

  // END SERVICE STATE MACHINE

  // START PINGER API

  private void startPingingService() {
    // Keeps at most one ping chain running; a second start is a no-op.
    if (pingTask != null) {
      return;
    }
    pingTask = new PingTask();
    mainThread.execute(pingTask);
  }

  private void restartPingingService(boolean postImmediately) {
    // With postImmediately false it always (re)starts; with true it only restarts a chain that
    // already exists.
    if (!postImmediately || pingTask != null) {
      stopPingingService();
      startPingingService();
    }
  }

  @Override public void pingImmediatelyIfOffline() {
    // FIRE_EVENT is true, so this only speeds up an existing ping chain and never starts one while
    // online.
    restartPingingService(FIRE_EVENT);
  }

  private void stopPingingService() {
    if (pingTask != null) {
      mainThread.cancel(pingTask);
      pingTask = null;
    }
  }

  private void reschedulePing() {
    if (pingTask != null) {
      mainThread.executeDelayed(pingTask, PING_PERIOD_MS);
    }
  }

  class PingTask implements Runnable {
    @Override public void run() {
      doPing();
    }
  }

  private void doPing() {
    // Remembers which task started this ping so results from a chain that was stopped or replaced
    // meanwhile are dropped.
    final PingTask initiatingTask = pingTask;
    // The status check blocks, so it runs on the background executor; the result is delivered back
    // on the main thread.
    executor.execute(() -> {
      if (initiatingTask != pingTask) {
        return;
      }

      // With no internet, the endpoint is not checked; the chain waits another period instead of
      // recording the service as unavailable.
      if (internetUnavailable) {
        reschedulePing();
        return;
      }

      Runnable checkResult = new RecordAvailabilityTask(initiatingTask,
          connectivityCheck.checkStatusEndpoint());
      mainThread.execute(checkResult);
    });
  }

  class RecordAvailabilityTask implements Runnable {
    private final PingTask initiatingTask;
    private final boolean available;

    RecordAvailabilityTask(PingTask initiatingTask, boolean available) {
      this.initiatingTask = initiatingTask;
      this.available = available;
    }

    @Override public void run() {
      // Checked again on the main thread because the task may have been cancelled while the check
      // ran.
      if (initiatingTask != pingTask) {
        return;
      }

      // Rescheduled before recording, since the transition may stop or replace pingTask, and
      // reschedulePing then does nothing.
      reschedulePing();

      if (available) {
        recordServiceAvailable(FIRE_EVENT);
      } else {
        recordServiceUnavailable(FIRE_EVENT);
      }
    }
  }

  // END PINGER API

  private void fireOfflineModeEventIfChanged(boolean wasOffline) {
    // Only transitions from offline to online restart the queue; entering offline only posts the
    // event.
    if (wasOffline != isInOfflineMode()) {
      postOfflineModeEvent(isInOfflineMode());

      // If we were offline and aren't anymore, unpause the queue.
      if (wasOffline) {
        queueServiceStarter.start("offline mode changed");
      }
    }
  }

  /**
   * Shuts down the service monitor when it is disabled.
   *
   * @return true, after forcing the online state, if offline mode settings are disabled;
   *     otherwise false.
   */
  private boolean forceOnlineIfDisabled(boolean fireEvent) {
    if (isDisabled()) {
      // Marking the internet connected runs first so that the later OnlineState comparison sees
      // the forced value.
      setInternetState(CONNECTED_TO_INTERNET, fireEvent);
      if (!(serviceState instanceof OnlineState)) {
        // Update the state if needed when force-setting the internet to connected.
        setServiceState(isInOfflineMode(), new OnlineState(), fireEvent);
      }
      return true;
    }
    return false;
  }

  private boolean isDisabled() {
    return !settings.getStoreAndForwardSettings().isStoreAndForwardEnabled();
  }
}
