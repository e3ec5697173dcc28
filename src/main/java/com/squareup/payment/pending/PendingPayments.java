/*
 * Merges the offline payment queues (forwarded, stored, pending captures and local payments) into
 * shared Rx streams of counts, flags and the oldest capture task. The constructor builds most
 * streams as a combination, then observeOn the main scheduler, replay(1) and autoConnect(0,
 * subs::add), so each connects at once, keeps its latest value for new subscribers, and puts its
 * upstream subscription into subs. onEnterScope subscribes to each cached stream for the life of
 * the scope, and onExitScope clears subs. Bill history streams are instead built on each call and
 * refCounted. CountSmoother and ProcessingOfflinePaymentsMonitor keep mutable state that their
 * combiner functions update.
 */
package com.squareup.payment.pending;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.squareup.internet.InternetState;
import com.squareup.billhistory.model.BillHistory;
import com.squareup.broadcasters.ConnectivityMonitor;
import com.squareup.dagger.LoggedInScope;
import com.squareup.dagger.SingleIn;
import com.squareup.payment.NonForwardedPendingPaymentsCounter;
import com.squareup.payment.offline.ForwardedPaymentManager;
import com.squareup.payment.offline.StoredPayment;
import com.squareup.queue.CaptureTask;
import com.squareup.queue.sqlite.LocalPaymentsMonitor;
import com.squareup.queue.sqlite.PendingCapturesMonitor;
import com.squareup.queue.sqlite.StoredPaymentsMonitor;
import com.squareup.util.ComparisonChain;
import com.squareup.util.Main;
import com.squareup.util.Optional;
import com.squareup.util.Res;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import rx.Observable;
import rx.Scheduler;
import rx.subscriptions.CompositeSubscription;

import shadow.mortar.MortarScope;
import shadow.mortar.Scoped;

import static com.squareup.internet.InternetState.CONNECTED;
import static com.squareup.internet.InternetState.NOT_CONNECTED;
import static com.squareup.util.MortarScopesRx1.unsubscribeOnExit;
import static rx.Observable.combineLatest;
import static rx.Observable.from;

/**
 * Offline payments flow manager.
 *
 * Receives counts of forwarded and pending (raw) payments and fans them out.
 *
 * Allows introspection of both locally queued and forwarded payments.
 */
@SingleIn(LoggedInScope.class)
public class PendingPayments implements Scoped, NonForwardedPendingPaymentsCounter {
  /**
   * Collects the upstream connection made by each autoConnect in the constructor, so that clearing
   * it in onExitScope disconnects all of them together.
   */
  private final CompositeSubscription subs = new CompositeSubscription();

  private final Res res;
  private final Scheduler mainScheduler;
  private final ForwardedPaymentManager forwardedPaymentManager;
  private final StoredPaymentsMonitor storedPaymentsMonitor;
  private final PendingCapturesMonitor pendingCapturesMonitor;
  private final LocalPaymentsMonitor localPaymentsMonitor;

  private final Observable<Integer> nonForwardedPendingPaymentsCount;
  private final Observable<Integer> allPendingPaymentsCount;
  private final Observable<Integer> smoothedAllPendingPaymentsCount;
  private final Observable<Integer> ripenedAllPendingPaymentsCount;
  private final Observable<Integer> smoothedRipenedAllPendingPaymentsCount;
  private final Observable<Boolean> hasPendingPayments;
  private final Observable<Boolean> processingOfflinePayments;
  private final Observable<CaptureTask> oldestStoredPaymentOrPendingCapture;

  @Inject public PendingPayments(
      @Main Scheduler mainScheduler,
      Res res,
      ConnectivityMonitor connectivityMonitor,
      ForwardedPaymentManager forwardedPaymentManager,
      StoredPaymentsMonitor storedPaymentsMonitor,
      PendingCapturesMonitor pendingCapturesMonitor,
      LocalPaymentsMonitor localPaymentsMonitor,
      CountSmoother countSmoother
  ) {
    this.mainScheduler = mainScheduler;
    this.res = res;
    this.forwardedPaymentManager = forwardedPaymentManager;
    this.storedPaymentsMonitor = storedPaymentsMonitor;
    this.pendingCapturesMonitor = pendingCapturesMonitor;
    this.localPaymentsMonitor = localPaymentsMonitor;

    // combineLatest emits nothing until stored, pending capture and local counts have each emitted
    // at least once; after that any change re-sums all three, for example 2 + 1 + 0 gives 2 + 1 +
    // 0 = 3.
    this.nonForwardedPendingPaymentsCount = combineLatest(
        storedPaymentsMonitor.distinctStoredPaymentsCount(),
        pendingCapturesMonitor.pendingCapturesCount(),
        localPaymentsMonitor.localPaymentsCount(),
        (storedPaymentsCount, pendingPaymentsCount, localPaymentsCount) -> {
          return storedPaymentsCount + pendingPaymentsCount + localPaymentsCount;
        })
        .observeOn(mainScheduler)
        .replay(1)
        .autoConnect(0, subs::add);

    // Reads the field set just above through its getter, so this assignment must stay below it;
    // moved earlier, the getter would return null.
    this.allPendingPaymentsCount = combineLatest(
        forwardedPaymentManager.forwardedPaymentsCount(),
        nonForwardedPendingPaymentsCount(),
        (forwardedCount, nonForwardedCount) -> forwardedCount + nonForwardedCount)
        .observeOn(mainScheduler)
        .replay(1)
        .autoConnect(0, subs::add);

    // Smoothed count from CountSmoother, which keeps stored payments counted until their ids turn
    // up as forwarded or processed.
    this.smoothedAllPendingPaymentsCount = countSmoother.allPendingPaymentsCount()
        .observeOn(mainScheduler)
        .replay(1)
        .autoConnect(0, subs::add);

    // Only pending captures and local payments use their ripened counts; forwarded and stored
    // payments are counted in full.
    this.ripenedAllPendingPaymentsCount = combineLatest(
        forwardedPaymentManager.forwardedPaymentsCount(),
        storedPaymentsMonitor.distinctStoredPaymentsCount(),
        pendingCapturesMonitor.ripenedPendingCapturesCount(),
        localPaymentsMonitor.ripenedLocalPaymentsCount(),
        (forwardedCount, storedPaymentsCount, pendingPaymentsCount, localPaymentsCount) ->
            forwardedCount + storedPaymentsCount + pendingPaymentsCount + localPaymentsCount)
        .observeOn(mainScheduler)
        .replay(1)
        .autoConnect(0, subs::add);

    this.smoothedRipenedAllPendingPaymentsCount = countSmoother.ripenedAllPendingPaymentsCount()
        .observeOn(mainScheduler)
        .replay(1)
        .autoConnect(0, subs::add);

    // Both optionals are narrowed to Optional<CaptureTask> so getOldestCaptureTask can compare
    // them, and the stream emits null when both queues are empty.
    this.oldestStoredPaymentOrPendingCapture = combineLatest(
        storedPaymentsMonitor.oldestStoredPayment().map(o -> o.map(StoredPayment::asCaptureTask)),
        pendingCapturesMonitor.oldestPendingCapture().map(o -> o.map(t -> (CaptureTask) t)),
        this::getOldestCaptureTask)
        .observeOn(mainScheduler)
        .replay(1)
        .autoConnect(0, subs::add);

    // Built on the smoothed count, so it stays true while payments move between queues instead of
    // briefly dropping to false.
    this.hasPendingPayments = smoothedAllPendingPaymentsCount.map(count -> count > 0)
        .replay(1)
        .autoConnect(0, subs::add);

    // The monitor reads smoothedAllPendingPaymentsCount() in its constructor, so it must be
    // created after that field is assigned.
    this.processingOfflinePayments =
        new ProcessingOfflinePaymentsMonitor(connectivityMonitor).processingOfflinePayments()
            .observeOn(mainScheduler)
            .replay(1)
            .autoConnect(0, subs::add);
  }

  @Override public void onEnterScope(MortarScope scope) {
    // Empty subscriptions keep each cached stream active while the scope lives; unsubscribeOnExit
    // ends them when the scope exits.
    unsubscribeOnExit(scope, nonForwardedPendingPaymentsCount.subscribe());
    unsubscribeOnExit(scope, allPendingPaymentsCount.subscribe());
    unsubscribeOnExit(scope, smoothedAllPendingPaymentsCount.subscribe());
    unsubscribeOnExit(scope, ripenedAllPendingPaymentsCount.subscribe());
    unsubscribeOnExit(scope, smoothedRipenedAllPendingPaymentsCount.subscribe());
    unsubscribeOnExit(scope, hasPendingPayments.subscribe());
    unsubscribeOnExit(scope, oldestStoredPaymentOrPendingCapture.subscribe());
    unsubscribeOnExit(scope, processingOfflinePayments.subscribe());
  }

  @Override public void onExitScope() {
    // clear unsubscribes every connection but leaves the CompositeSubscription usable, unlike
    // unsubscribe.
    subs.clear();
  }

  public Observable<Boolean> hasPendingPayments() {
    return hasPendingPayments;
  }

  public Observable<Boolean> processingOfflinePayments() {
    return processingOfflinePayments;
  }

  /**
   * This count will drop as payments are processed.
   *
   * To display the count of payments that need the user's attention, use
   * {@link #ripenedAllPendingPaymentsCount()}.
   */
  public Observable<Integer> allPendingPaymentsCount() {
    return this.allPendingPaymentsCount;
  }

  /**
   * Like {@link #allPendingPaymentsCount()}, but keeps a stable count while payments are
   * processed.
   *
   * To display the count of payments that need the user's attention, use
   * {@link #ripenedAllPendingPaymentsCount()}.
   */
  public Observable<Integer> smoothedAllPendingPaymentsCount() {
    return this.smoothedAllPendingPaymentsCount;
  }

  /**
   * Counts only ripened pending captures and local payments, together with forwarded and
   * stored payments.
   */
  public Observable<Integer> ripenedAllPendingPaymentsCount() {
    return this.ripenedAllPendingPaymentsCount;
  }

  /**
   * Combines the stability of {@link #smoothedAllPendingPaymentsCount()} with the ripening of
   * {@link #ripenedAllPendingPaymentsCount()}.
   */
  public Observable<Integer> smoothedRipenedAllPendingPaymentsCount() {
    return this.smoothedRipenedAllPendingPaymentsCount;
  }

  /**
   * The sum of distinct stored payments, pending captures and local payments.
   */
  @Override public Observable<Integer> nonForwardedPendingPaymentsCount() {
    return this.nonForwardedPendingPaymentsCount;
  }

  /** All pending payments as bill history. */
  public Observable<List<BillHistory>> allPendingPaymentsAsBillHistory() {
    // Each call builds a new stream that connects on its first subscriber and disconnects when its
    // last subscriber unsubscribes. Order: forwarded, stored, pending, local.
    return combineLatest(
        allForwardedPaymentsAsBillHistory(),
        storedPaymentsMonitor.allDistinctStoredPaymentsAsBillHistory(res),
        pendingCapturesMonitor.allPendingCapturesAsBillHistory(res),
        localPaymentsMonitor.allLocalPaymentsAsBillHistory(res),
        (forwardedList, storedList, pendingList, localBills) -> {
          // Sized up front from the four lists; for example, 2 forwarded, 1 stored, 0 pending and
          // 3 local give a list of 6 in that order.
          List<BillHistory> allBills =
              new ArrayList<>(forwardedList.size() + storedList.size() + pendingList.size()
                  + localBills.size());
          allBills.addAll(forwardedList);
          allBills.addAll(storedList);
          allBills.addAll(pendingList);
          allBills.addAll(localBills);
          return allBills;
        })
        .observeOn(mainScheduler)
        .replay(1)
        .refCount();
  }

  /**
   * Every forwarded payment as bill history.
   */
  public Observable<List<BillHistory>> allForwardedPaymentsAsBillHistory() {
    // Each emitted collection is turned into one list of bills; toList completes because from runs
    // over a finite collection.
    return forwardedPaymentManager.allForwardedPayments()
        .flatMap(
            forwardedPayments -> from(forwardedPayments)
                .map(forwardedPayment -> forwardedPayment.asBill(res))
                .toList())
        .observeOn(mainScheduler)
        .replay(1)
        .refCount();
  }

  /**
   * Forwarded payments that have been processed, as bill history.
   */
  public Observable<List<BillHistory>> onProcessedForwardedPaymentsAsBillHistory() {
    // Unlike the other bill streams, this one neither replays nor shares, so each subscriber gets
    // only events emitted after it subscribes.
    return forwardedPaymentManager.onProcessedForwardedPayments()
        .flatMap(
            forwardedPayments -> from(forwardedPayments)
                .map(forwardedPayment -> forwardedPayment.asBill(res))
                .toList())
        .observeOn(mainScheduler);
  }

  /**
   * The older of the oldest stored payment and the oldest pending capture, or null if there
   * is neither.
   */
  public Observable<CaptureTask> oldestStoredPaymentOrPendingCapture() {
    return this.oldestStoredPaymentOrPendingCapture;
  }

  /**
   * @param storedCaptureTask an optional Capture Task representing an entry in the Stored Payments table
   * @param pendingCaptureTask an optional Capture Task representing an entry in the Pending Captures table
   * @return the oldest task, or null if both are empty
   */
  @VisibleForTesting @Nullable
  CaptureTask getOldestCaptureTask(@NonNull Optional<CaptureTask> storedCaptureTask,
      @NonNull Optional<CaptureTask> pendingCaptureTask) {
    // Returns null when neither queue has a task, which is what
    // oldestStoredPaymentOrPendingCapture then emits.
    if (!storedCaptureTask.isPresent() && !pendingCaptureTask.isPresent()) {
      return null;
    }
    if (!storedCaptureTask.isPresent()) {
      return pendingCaptureTask.getValue();
    }
    if (!pendingCaptureTask.isPresent()) {
      return storedCaptureTask.getValue();
    }
    // Equal times are decided by the authorization id.
    ComparisonChain result = ComparisonChain.start()
        .compare(storedCaptureTask.getValue().getTime(), pendingCaptureTask.getValue().getTime())
        .compareWithNull(storedCaptureTask.getValue().getAuthorizationId(),
            pendingCaptureTask.getValue().getAuthorizationId());
    // A positive result means the stored task is later (or has the same time and compares higher
    // on authorization id), so the pending task is returned; for example, stored time 100 and
    // pending time 90 return the pending task, and full ties return the stored task.
    return result.result() > 0
        ? pendingCaptureTask.getValue()
        : storedCaptureTask.getValue();
  }

  /**
   * Reports whether offline payments are being processed after the internet connection
   * came back.
   */
  @VisibleForTesting class ProcessingOfflinePaymentsMonitor {
    /**
     * Kept across emissions and changed only inside the combiner, so the result depends on the
     * order of earlier internet states and counts.
     */
    @VisibleForTesting boolean processingOfflinePayments = false;
    @Nullable @VisibleForTesting InternetState priorInternetState = null;
    private final Observable<Boolean> processingOfflinePaymentsObservable;

    ProcessingOfflinePaymentsMonitor(ConnectivityMonitor connectivityMonitor) {
      processingOfflinePaymentsObservable = combineLatest(
          connectivityMonitor.internetState(),
          smoothedAllPendingPaymentsCount(),
          (currentInternetState, allPendingPaymentsCount) -> {
            // Turns true on a transition from NOT_CONNECTED to CONNECTED and stays true until reset below.
            if (!processingOfflinePayments) {
              // Only a NOT_CONNECTED to CONNECTED change sets the flag, and it then stays set; on
              // the first emission priorInternetState is null, so it starts false. For example,
              // NOT_CONNECTED then CONNECTED with 3 pending gives true, which stays true until the
              // count hits 0 or the connection drops.
              processingOfflinePayments = priorInternetState == NOT_CONNECTED && currentInternetState == CONNECTED;
            }
            priorInternetState = currentInternetState;

            if (currentInternetState == NOT_CONNECTED) {
              processingOfflinePayments = false;
            }

            if (allPendingPaymentsCount == 0) {
              processingOfflinePayments = false;
            }
            return processingOfflinePayments;
          })
          .distinctUntilChanged();
    }

    Observable<Boolean> processingOfflinePayments() {
      // Emits only when the flag changes, never the same value twice in a row.
      return processingOfflinePaymentsObservable.distinctUntilChanged();
    }
  }

  /**
   * Keeps the payment count stable while payments are processed: a stored payment stays
   * counted until its id shows up among the forwarded or processed forwarded payment ids.
   */
  @SingleIn(LoggedInScope.class) static class CountSmoother {
    /**
     * Smoothed sum of stored, forwarded, pending capture and local payments.
     */
    private final Observable<Integer> allPendingPaymentsCount;
    /**
     * Same smoothing as allPendingPaymentsCount, but with ripened pending capture and local
     * counts.
     */
    private final Observable<Integer> ripenedAllPendingPaymentsCount;
    /**
     * Stored payment ids still waiting to show up as forwarded or processed; both count streams
     * update this one set through smoothedCount.
     */
    private final Set<String> yetToBeForwardedStoredPaymentIds = new LinkedHashSet<>();

    /** Starting value until processed forwarded payment ids are emitted. */
    private static final List<String> EMPTY_PROCESSED_FORWARDED_PAYMENT_IDS =
        Collections.emptyList();

    @Inject CountSmoother(
        @Main Scheduler mainScheduler,
        ForwardedPaymentManager forwardedPaymentManager,
        StoredPaymentsMonitor storedPaymentsMonitor,
        PendingCapturesMonitor pendingCapturesMonitor,
        LocalPaymentsMonitor localPaymentsMonitor) {
      // startWith gives combineLatest a first processed value, so counts can be emitted before any
      // processed ids arrive.
      allPendingPaymentsCount = combineLatest(
          forwardedPaymentManager.allForwardedPaymentIds(),
          forwardedPaymentManager.onProcessedForwardedPaymentIds()
              .startWith(EMPTY_PROCESSED_FORWARDED_PAYMENT_IDS),
          storedPaymentsMonitor.allDistinctStoredPaymentIds().observeOn(mainScheduler),
          pendingCapturesMonitor.pendingCapturesCount(),
          localPaymentsMonitor.localPaymentsCount(),
          (forwarded, processed, stored, pendingPayments, localPayments) ->
              smoothedCount(forwarded, processed, stored, pendingPayments, localPayments))
          .distinctUntilChanged();

      // Shares yetToBeForwardedStoredPaymentIds with the stream above, so an id removed while one
      // stream computes its count is gone for the other as well.
      ripenedAllPendingPaymentsCount = combineLatest(
          forwardedPaymentManager.allForwardedPaymentIds(),
          forwardedPaymentManager.onProcessedForwardedPaymentIds()
              .startWith(EMPTY_PROCESSED_FORWARDED_PAYMENT_IDS),
          storedPaymentsMonitor.allDistinctStoredPaymentIds().observeOn(mainScheduler),
          pendingCapturesMonitor.ripenedPendingCapturesCount(),
          localPaymentsMonitor.ripenedLocalPaymentsCount(),
          (forwarded, processed, stored, rippenedPendingPayments, rippenedLocalPayments) ->
              smoothedCount(
                  forwarded,
                  processed,
                  stored,
                  rippenedPendingPayments,
                  rippenedLocalPayments))
          .distinctUntilChanged();
    }

    Observable<Integer> allPendingPaymentsCount() {
      return this.allPendingPaymentsCount;
    }

    Observable<Integer> ripenedAllPendingPaymentsCount() {
      return this.ripenedAllPendingPaymentsCount;
    }

    /**
     * Changes shared state each time it is called, so its result depends on earlier calls as well
     * as on its arguments.
     */
    private int smoothedCount(
        Collection<String> allForwardedIds,
        Collection<String> processedIds,
        List<String> allStoredIds,
        int pendingPayments,
        int localPayments) {
      // Stored ids are kept until they appear as forwarded or processed.
      yetToBeForwardedStoredPaymentIds.addAll(allStoredIds);
      yetToBeForwardedStoredPaymentIds.removeAll(allForwardedIds);
      yetToBeForwardedStoredPaymentIds.removeAll(processedIds);

      // Example: with the set empty, stored [b], forwarded [a], 2 pending and 0 local give {b}, so
      // 1 + 1 + 2 = 4; if b then leaves the stored list before it appears as forwarded, the set
      // still holds b and the count stays 4.
      return yetToBeForwardedStoredPaymentIds.size() +
          allForwardedIds.size() + pendingPayments + localPayments;
    }
  }
}
