package com.squareup.papersignature;

import com.squareup.connectivity.ConnectivityMonitor;
import com.squareup.internet.InternetState;
import com.squareup.protos.client.paper_signature.CountTendersAwaitingMerchantTipRequest;
import com.squareup.protos.client.paper_signature.CountTendersAwaitingMerchantTipResponse;
import com.squareup.thread.enforcer.AndroidMainThreadEnforcer;
import com.squareup.thread.executor.MainThread;
import com.squareup.util.Preconditions;

import io.reactivex.Observable;

import java.util.LinkedHashSet;
import java.util.Set;

import javax.inject.Inject;

import shadow.com.squareup.mortar.MortarScopes;
import shadow.com.squareup.wire.Wire;
import shadow.mortar.MortarScope;
import shadow.mortar.Scoped;
import shadow.timber.log.Timber;

/**
 * Handles requesting and polling the number of tenders awaiting merchant tip -
 * notifying listeners when it changes, or stopping polling if not necessary.
 */
public class TendersAwaitingTipCountScheduler implements Scoped {
  /**
   * Sentinel meaning no count has been received or reserved yet; real counts and the clamped
   * running count are never negative.
   */
  private static final int NEVER_SEEN_TENDER_COUNT = -1;
  /**
   * 5 * 60_000 = 300,000 ms between polls after each response, successful or failed.
   */
  private static final long POLLING_INTERVAL_MS = 5 * 60_000; // 5 minutes

  public interface OnTenderCountUpdatedListener {
    void onTenderCountUpdated();
  }

  private final MainThread mainThread;
  private final PaperSignatureBatchRetryingService paperSignatureService;
  private final Observable<InternetState> internetState;
  private final PaperSignatureSettings paperSignatureSettings;
  /**
   * Touched only on the main thread; insertion order fixes the order listeners are notified in.
   */
  private final Set<OnTenderCountUpdatedListener> listeners;
  private final CountTendersAwaitingMerchantTipRequest countTendersRequest;

  private final Object lastSeenTenderCountLock;
  /**
   * Volatile so getters may read without the lock; the lock only keeps the two counts updated
   * together.
   */
  private volatile int lastSeenTenderCount;
  private volatile int lastSeenTenderExpiringSoonCount;

  /**
   * Read and written on the main thread, where polling callbacks are scheduled.
   */
  private boolean polling;

  /**
   * Kept as one instance so stopPolling can cancel the delayed runnable posted by scheduleUpdate;
   * a fresh method reference would not match.
   */
  private final Runnable requestCount = this::doRequestCount;

  @Inject
  public TendersAwaitingTipCountScheduler(
      PaperSignatureBatchRetryingService paperSignatureService,
      MainThread mainThread,
      PaperSignatureSettings paperSignatureSettings,
      ConnectivityMonitor connectivityMonitor) {
    this.mainThread = mainThread;
    this.paperSignatureService = paperSignatureService;
    this.paperSignatureSettings = paperSignatureSettings;
    this.internetState = connectivityMonitor.internetState();
    this.listeners = new LinkedHashSet<>();
    this.countTendersRequest = new CountTendersAwaitingMerchantTipRequest.Builder().build();

    this.lastSeenTenderCount = NEVER_SEEN_TENDER_COUNT;
    this.lastSeenTenderCountLock = new Object();
  }

  public void onEnterScope(MortarScope scope) {
    // Every transition to CONNECTED triggers a fetch; the subscription is disposed when the scope
    // exits.
    MortarScopes.disposeOnExit(scope,
        internetState.filter(state -> state == InternetState.CONNECTED)
            .subscribe(state -> requestImmediateUpdate()));
    startPollingIfPaperSigEnabled();
  }

  public void onExitScope() {
    stopPolling();
  }

  public void addOnTenderCountUpdatedListener(OnTenderCountUpdatedListener listener) {
    Preconditions.nonNull(listener, "listener");
    AndroidMainThreadEnforcer.checkMainThread();
    listeners.add(listener);
  }

  public void removeOnTenderCountUpdatedListener(OnTenderCountUpdatedListener listener) {
    Preconditions.nonNull(listener, "listener");
    AndroidMainThreadEnforcer.checkMainThread();
    listeners.remove(listener);
  }

  /** Resumes polling if paper signature is enabled and polling is not already enabled. */
  public void startPollingIfPaperSigEnabled() {
    AndroidMainThreadEnforcer.checkMainThread();

    if (!paperSignatureSettings.isSignOnPrintedReceiptEnabled()) {
      return;
    }

    // Guards against two concurrent poll chains, since each response schedules its own next poll.
    if (!polling) {
      polling = true;
      doRequestCount();
    }
  }

  /**
   * Request an immediate update to the count of tenders awaiting tip.
   */
  public void requestImmediateUpdate() {
    // Posted to the main thread so it can be called from any thread; this fetch does not cancel a
    // pending poll, so two may briefly run.
    mainThread.execute(this::doRequestCount);
  }

  /** Suspends polling, even if paper signature is taken from receipt is enabled. */
  public void stopPolling() {
    AndroidMainThreadEnforcer.checkMainThread();
    polling = false;
    // Cancels only the pending delayed poll; an in-flight request still completes and updates the
    // count, but will not reschedule.
    mainThread.cancel(requestCount);
  }

  /**
   * @return the number of tenders we believe are awaiting merchant tip, based on our last
   * call to {@link #requestImmediateUpdate()} or the most recent update that was scheduled
   * and executed.
   *
   * <p>This method will trigger an immediate update if none has been performed yet.
   */
  public int getLastSeenTenderCount() {
    // Returns 0 rather than the sentinel on first call, while the real fetch is in flight.
    requestUpdateOnFirstAccess();

    return lastSeenTenderCount;
  }

  public boolean hasAtLeastOneExpiringTender() {
    requestUpdateOnFirstAccess();

    // A null expiring-soon field from the server is stored as 0, so this is false until a count
    // arrives.
    return lastSeenTenderExpiringSoonCount > 0;
  }

  /**
   * Allows an external entity to immediately add their changes into the running count, rather
   * than waiting for the cycle or giving up and fetching the count.
   *
   * @param tenderCountDelta change to the number of tenders waiting for tip.
   * @param expiringSoonCountDelta change to the number of tenders waiting for a tip that
   * expires soon.
   */
  public void addToCountUntilNextUpdate(int tenderCountDelta, int expiringSoonCountDelta) {
    AndroidMainThreadEnforcer.checkMainThread();

    // The concept does not work if performed without having a valid first count.
    requestUpdateOnFirstAccess();

    synchronized (lastSeenTenderCountLock) {
      // Clamped at zero, e.g. a count of 1 with delta -3 becomes 0, not -2.
      lastSeenTenderCount = Math.max(0, lastSeenTenderCount + tenderCountDelta);
      lastSeenTenderExpiringSoonCount =
          Math.max(0, lastSeenTenderExpiringSoonCount + expiringSoonCountDelta);
    }

    fireOnUpdate();
  }

  private void requestUpdateOnFirstAccess() {
    // NEVER_SEEN_TENDER_COUNT means no count has been received yet
    boolean requestUpdate = false;
    synchronized (lastSeenTenderCountLock) {
      if (lastSeenTenderCount == NEVER_SEEN_TENDER_COUNT) {
        // Setting 0 under the lock means a second caller sees a non-sentinel value and does not
        // issue a duplicate request.
        lastSeenTenderCount = 0; // reserve, just in case we are called again
        requestUpdate = true;
      }
    }

    if (requestUpdate) {
      requestImmediateUpdate();
    }
  }

  private void doRequestCount() {
    Timber.d("Requesting tender count...");

    paperSignatureService.countTendersAwaitingMerchantTip(countTendersRequest,
        new PaperSignatureBatchRetryingService.PaperSignatureCallback<CountTendersAwaitingMerchantTipResponse>() {
          @Override public void onSuccess(CountTendersAwaitingMerchantTipResponse response) {
            Timber.d("Got tender count: %s", response);
            setLastSeenTenderCount(response.tender_awaiting_merchant_tip_count,
                response.tender_awaiting_merchant_tip_expiring_soon_count);
            // Reschedules only while polling; a one-off immediate update does not start polling on
            // its own.
            schedulePollingUpdate();
          }

          @Override
          public void onFailure(String errorCode, String errorMessage) {
            Timber.d("Request failed, rescheduling...");
            // Failures wait the full polling interval; there is no shorter retry.
            schedulePollingUpdate();
          }
        });
  }

  private void setLastSeenTenderCount(
      int lastSeenTenderCount, Integer lastSeenTenderExpiringSoonCount) {
    synchronized (lastSeenTenderCountLock) {
      this.lastSeenTenderCount = lastSeenTenderCount;
      // The expiring-soon field may be absent in the response, so null becomes 0.
      this.lastSeenTenderExpiringSoonCount = Wire.get(lastSeenTenderExpiringSoonCount, 0);
    }
    fireOnUpdate();
  }

  private void fireOnUpdate() {
    // Iterates the live set, so a listener must not add or remove listeners from inside its
    // callback.
    for (final OnTenderCountUpdatedListener listener : listeners) {
      listener.onTenderCountUpdated();
    }
  }

  private void schedulePollingUpdate() {
    if (!polling) {
      return;
    }
    scheduleUpdate(POLLING_INTERVAL_MS);
  }

  private void scheduleUpdate(long delayMs) {
    Timber.d("Scheduling next update to count of tenders awaiting tip for %d ms", delayMs);
    mainThread.cancel(requestCount);
    mainThread.executeDelayed(requestCount, delayMs);
  }
}
