/*
 * Merges pending transactions from four sources (forwarded payments, stored payments, pending
 * captures and local payments) into Rx v1 streams of counts, bill-history lists, summaries and the
 * oldest capture task. Most streams end in replay(1).autoConnect(0, subs::add), so they connect as
 * soon as the field is built and their connections are collected in subs until onExitScope clears
 * them. CountSmoother supplies the smoothed counts by remembering stored ids across emissions.
 * ProcessingOfflineTransactionsMonitor turns connectivity changes and the smoothed count into an
 * offline-processing flag. Fields must be declared in dependency order, because some of them read
 * earlier fields through their accessor methods.
 */
package com.squareup.payment.pending

import com.squareup.billhistory.model.BillHistory
import com.squareup.connectivity.ConnectivityMonitor
import com.squareup.dagger.LoggedInScope
import com.squareup.dagger.SingleIn
import com.squareup.internet.InternetState
import com.squareup.payment.offline.ForwardedPaymentManager
import com.squareup.queue.CaptureTask
import com.squareup.queue.sqlite.LocalPaymentsMonitor
import com.squareup.queue.sqlite.PendingCapturesMonitor
import com.squareup.queue.sqlite.StoredPaymentsMonitor
import com.squareup.thread.Main
import com.squareup.transactionhistory.pending.PendingTransaction
import com.squareup.transactionhistory.pending.PendingTransactionSummary
import com.squareup.util.ComparisonChain
import com.squareup.util.Optional
import com.squareup.util.Res
import com.squareup.util.rx.getValueOrDefault
import com.squareup.util.subscribeWith
import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.BackpressureStrategy
import javax.inject.Inject
import rx.Observable
import rx.Scheduler
import rx.Single
import rx.functions.Func2
import rx.functions.Func3
import rx.functions.Func4
import rx.functions.Func5
import rx.subscriptions.CompositeSubscription
import shadow.mortar.MortarScope

@SingleIn(LoggedInScope::class)
class RealPendingTransactionsStore @Inject constructor(
  @Main private val mainScheduler: Scheduler,
  private val res: Res,
  private val forwardedPaymentManager: ForwardedPaymentManager,
  private val storedPaymentsMonitor: StoredPaymentsMonitor,
  private val pendingCapturesMonitor: PendingCapturesMonitor,
  private val localPaymentsMonitor: LocalPaymentsMonitor,
  connectivityMonitor: ConnectivityMonitor,
  countSmoother: CountSmoother
) : PendingTransactionsStore {
  /**
   * Builds the smoothed counts. Both of its streams feed the same remembered-id set, so every
   * emission from either stream updates that one set.
   */
  @SingleIn(LoggedInScope::class)
  open class CountSmoother @Inject constructor(
    @Main mainScheduler: Scheduler,
    forwardedPaymentManager: ForwardedPaymentManager,
    storedPaymentsMonitor: StoredPaymentsMonitor,
    pendingCapturesMonitor: PendingCapturesMonitor,
    localPaymentsMonitor: LocalPaymentsMonitor
  ) {
    /**
     * Holds stored ids across emissions. An id is added whenever the stored list contains it and
     * is removed only once it appears among the forwarded or processed ids.
     */
    private val yetToBeForwardedStoredTransactionIds: MutableSet<String> = mutableSetOf()

    private companion object {
      /** Starting value until processed forwarded transaction ids are emitted. */
      val EMPTY_PROCESSED_FORWARDED_TRANSACTION_IDS: Collection<String> = emptyList()
    }

    /**
     * Counts pending transactions. Stored transaction ids are remembered until they show up as
     * forwarded or processed, so a transaction keeps being counted while it moves between sources.
     */
    private fun smoothedCount(
      forwardedTransactionIds: Collection<String>,
      processedForwardedTransactionIds: Collection<String>,
      storedTransactionIds: List<String>,
      pendingCaptureTransactionsCount: Int,
      localPaymentTransactionsCount: Int
    ): Int {
      // Example: stored [a,b] with nothing forwarded gives {a,b}, so the stored part is 2. Next,
      // stored [b] and forwarded [a] gives {b} plus one forwarded id, still 2, so a is counted
      // once while it moves. If a leaves stored before showing up as forwarded, it stays in the
      // set and is still counted.
      yetToBeForwardedStoredTransactionIds.addAll(storedTransactionIds)
      // Drop the ids that have already been forwarded or processed.
      yetToBeForwardedStoredTransactionIds.removeAll(forwardedTransactionIds)
      // Processed ids are removed as well, so a transaction whose forwarding has finished drops
      // out of the total.
      yetToBeForwardedStoredTransactionIds.removeAll(processedForwardedTransactionIds)
      return yetToBeForwardedStoredTransactionIds.size +
          forwardedTransactionIds.size +
          pendingCaptureTransactionsCount +
          localPaymentTransactionsCount
    }

    open val allPendingTransactionsCount: Observable<Int>
    open val ripenedAllPendingTransactionsCount: Observable<Int>

    init {
      // combineLatest waits for every source to emit once. startWith seeds the processed ids with
      // an empty list so a total appears before any forwarded payment is processed.
      // distinctUntilChanged then drops repeated totals.
      allPendingTransactionsCount = Observable.combineLatest(
          forwardedPaymentManager.allForwardedPaymentIds(),
          forwardedPaymentManager.onProcessedForwardedPaymentIds()
              .startWith(EMPTY_PROCESSED_FORWARDED_TRANSACTION_IDS),
          storedPaymentsMonitor.allDistinctStoredPaymentIds()
              .observeOn(mainScheduler),
          pendingCapturesMonitor.pendingCapturesCount(),
          localPaymentsMonitor.localPaymentsCount(),
          Func5<Collection<String>, Collection<String>, List<String>, Int, Int, Int> { forwardedTransactionIds, processedTransactionIds, storedTransactionIds, pendingCaptureTransactionsCount, localPaymentTransactionsCount ->
            smoothedCount(
                forwardedTransactionIds, processedTransactionIds,
                storedTransactionIds, pendingCaptureTransactionsCount,
                localPaymentTransactionsCount
            )
          }
      )
          .distinctUntilChanged()

      // Same as above, except that pending captures and local payments contribute only their
      // ripened counts; stored and forwarded ids are handled identically.
      ripenedAllPendingTransactionsCount = Observable.combineLatest(
          forwardedPaymentManager.allForwardedPaymentIds(),
          forwardedPaymentManager.onProcessedForwardedPaymentIds()
              .startWith(EMPTY_PROCESSED_FORWARDED_TRANSACTION_IDS),
          storedPaymentsMonitor.allDistinctStoredPaymentIds()
              .observeOn(mainScheduler),
          pendingCapturesMonitor.ripenedPendingCapturesCount(),
          localPaymentsMonitor.ripenedLocalPaymentsCount(),
          Func5<Collection<String>, Collection<String>, List<String>, Int, Int, Int> { forwardedTransactionIds, processedTransactionIds, storedTransactionIds, pendingCaptureTransactionsCount, localPaymentTransactionsCount ->
            smoothedCount(
                forwardedTransactionIds, processedTransactionIds,
                storedTransactionIds, pendingCaptureTransactionsCount,
                localPaymentTransactionsCount
            )
          }
      )
          .distinctUntilChanged()
    }
  }

  /**
   * Declared inner so it can read the outer smoothed count through
   * smoothedAllPendingTransactionsCount(), which must already be initialized when this is built.
   */
  inner class ProcessingOfflineTransactionsMonitor(connectivityMonitor: ConnectivityMonitor) {
    /**
     * Starts as null, so a CONNECTED first state cannot start offline processing.
     */
    var priorInternetState: InternetState? = null
    /**
     * Latched flag, changed only inside the combiner below and read back on the next emission.
     */
    var processingOfflineTransactions: Boolean = false

    private val processingOfflineTransactionsObservable: Observable<Boolean> =
      Observable.combineLatest(
          RxJavaInterop.toV1Observable(
              connectivityMonitor.internetState(), BackpressureStrategy.LATEST
          ),
          smoothedAllPendingTransactionsCount(),
          Func2 { state: InternetState, count: Int? ->
            // Offline processing starts when the connection comes back after being lost.
            if (!processingOfflineTransactions) {
              // Turns true only on a NOT_CONNECTED to CONNECTED change. Once true, it stays true
              // while connected, even when the count changes. Example: NOT_CONNECTED with count 3
              // gives false; then CONNECTED with 3 gives true; then count 2 stays true; then count
              // 0 gives false.
              processingOfflineTransactions =
                priorInternetState == InternetState.NOT_CONNECTED &&
                    state == InternetState.CONNECTED
            }
            priorInternetState = state
            if (state == InternetState.NOT_CONNECTED) {
              // Losing the connection always ends processing, even in the same emission that
              // recorded the state.
              processingOfflineTransactions = false
            }
            if (count == 0) {
              // With nothing left pending there is nothing to process, so the latch resets no
              // matter what the connection state is.
              processingOfflineTransactions = false
            }
            processingOfflineTransactions
          }
      )
          .distinctUntilChanged()

    fun processingOfflineTransactions(): Observable<Boolean> =
      processingOfflineTransactionsObservable.distinctUntilChanged()
  }

  /**
   * Collects the connections made by every autoConnect(0, subs::add) below. The refCount streams
   * are not added.
   */
  private val subs = CompositeSubscription()

  /**
   * Sum of distinct stored, pending-capture and local counts, without forwarded payments. Example:
   * 2 + 1 + 0 = 3. replay(1) hands late subscribers the latest sum.
   */
  private val nonForwardedPendingTransactionsCount: Observable<Int> =
    Observable.combineLatest(
        storedPaymentsMonitor.distinctStoredPaymentsCount(),
        pendingCapturesMonitor.pendingCapturesCount(),
        localPaymentsMonitor.localPaymentsCount(),
        Func3<Int, Int, Int, Int> { stored, pending, local ->
          stored +
              pending +
              local
        }
    )
        .observeOn(mainScheduler)
        .replay(1)
        .autoConnect(0, subs::add)

  /**
   * Reads the previous field through nonForwardedPendingTransactionsCount(), so it has to stay
   * declared after it; moved above, the accessor would return an uninitialized field.
   */
  private val allPendingTransactionsCount: Observable<Int> =
    Observable.combineLatest(
        forwardedPaymentManager.forwardedPaymentsCount(),
        nonForwardedPendingTransactionsCount(),
        Func2 { forwarded: Int, pending: Int -> forwarded + pending }
    )
        .observeOn(mainScheduler)
        .replay(1)
        .autoConnect(0, subs::add)

  /**
   * Shares the smoother's total, so all subscribers see one cached value and the id set is driven
   * by a single connection.
   */
  private val smoothedAllPendingTransactionsCount: Observable<Int> =
    countSmoother.allPendingTransactionsCount
        .observeOn(mainScheduler)
        .replay(1)
        .autoConnect(0, subs::add)

  /**
   * Unsmoothed ripened total: all forwarded and distinct stored payments plus only the ripened
   * captures and local payments.
   */
  private val ripenedAllPendingTransactionsCount: Observable<Int> =
    Observable.combineLatest(
        forwardedPaymentManager.forwardedPaymentsCount(),
        storedPaymentsMonitor.distinctStoredPaymentsCount(),
        pendingCapturesMonitor.ripenedPendingCapturesCount(),
        localPaymentsMonitor.ripenedLocalPaymentsCount(),
        Func4<Int, Int, Int, Int, Int> { forwarded, stored, pending, local ->
          forwarded +
              stored +
              pending +
              local
        }
    )
        .observeOn(mainScheduler)
        .replay(1)
        .autoConnect(0, subs::add)

  private val smoothedRipenedAllPendingTransactionsCount: Observable<Int> =
    countSmoother.ripenedAllPendingTransactionsCount
        .observeOn(mainScheduler)
        .replay(1)
        .autoConnect(0, subs::add)

  /**
   * Concatenates the four bill-history lists in the fixed order forwarded, stored, pending
   * capture, local, then maps each item to a summary. With refCount, it connects on the first
   * subscriber and disconnects after the last one leaves.
   */
  private val allTransactionSummaries: Observable<List<PendingTransactionSummary>> =
    Observable.combineLatest(
        allForwardedTransactionsAsBillHistory(),
        storedPaymentsMonitor.allDistinctStoredPaymentsAsBillHistory(res),
        pendingCapturesMonitor.allPendingCapturesAsBillHistory(res),
        localPaymentsMonitor.allLocalPaymentsAsBillHistory(res),
        Func4<List<BillHistory>, List<BillHistory>, List<BillHistory>, List<BillHistory>, List<PendingTransactionSummary>>
        { forwardedTransactions, storedTransactions, pendingCaptureTransactions, localPaymentTransactions ->
          (forwardedTransactions + storedTransactions + pendingCaptureTransactions + localPaymentTransactions)
              .map { it.toPendingTransactionSummary() }
        }
    )
        .observeOn(mainScheduler)
        .replay(1)
        .refCount()

  /**
   * Same merge and order as the summaries, but keeps BillHistory items; it builds its own chain
   * with separate upstream subscriptions.
   */
  private val allPendingTransactionsAsBillHistory: Observable<List<BillHistory>> =
    Observable.combineLatest(
        allForwardedTransactionsAsBillHistory(),
        storedPaymentsMonitor.allDistinctStoredPaymentsAsBillHistory(res),
        pendingCapturesMonitor.allPendingCapturesAsBillHistory(res),
        localPaymentsMonitor.allLocalPaymentsAsBillHistory(res),
        Func4<List<BillHistory>, List<BillHistory>, List<BillHistory>, List<BillHistory>, List<BillHistory>>
        { forwardedTransactions, storedTransactions, pendingCaptureTransactions, localPaymentTransactions ->
          forwardedTransactions + storedTransactions + pendingCaptureTransactions + localPaymentTransactions
        }
    )
        .observeOn(mainScheduler)
        .replay(1)
        .refCount()

  /**
   * Maps each monitor's optional oldest entry to a CaptureTask and keeps the older of the two,
   * emitting null when both are empty.
   */
  private val oldestStoredTransactionOrPendingCaptureTransaction: Observable<CaptureTask?> =
    Observable.combineLatest(
        storedPaymentsMonitor.oldestStoredPayment()
            .map { optionalCaptureTransaction ->
              optionalCaptureTransaction.map { it.asCaptureTask() }
            },
        pendingCapturesMonitor.oldestPendingCapture()
            .map { optionalRetrofitTask ->
              optionalRetrofitTask.map { it as CaptureTask }
            },
        { stored, pending -> getOldestCaptureTask(stored, pending) }
    )
        .observeOn(mainScheduler)
        .replay(1)
        .autoConnect(0, subs::add)

  /**
   * True whenever the smoothed total is above zero, so it follows the smoothed count rather than
   * the raw one.
   */
  private val hasPendingTransactions =
    smoothedAllPendingTransactionsCount
        .map { it > 0 }
        .replay(1)
        .autoConnect(0, subs::add)

  /**
   * Must be declared after smoothedAllPendingTransactionsCount, because the monitor's constructor
   * reads that field through its accessor.
   */
  private val processingOfflinePayments: Observable<Boolean> =
    ProcessingOfflineTransactionsMonitor(connectivityMonitor).processingOfflineTransactions()
        .observeOn(mainScheduler)
        .replay(1)
        .autoConnect(0, subs::add)

  /**
   * Ties each autoConnected stream to the scope; the refCount-based streams are left out.
   */
  override fun onEnterScope(scope: MortarScope) {
    nonForwardedPendingTransactionsCount.subscribeWith(scope)
    allPendingTransactionsCount.subscribeWith(scope)
    smoothedAllPendingTransactionsCount.subscribeWith(scope)
    ripenedAllPendingTransactionsCount.subscribeWith(scope)
    smoothedRipenedAllPendingTransactionsCount.subscribeWith(scope)
    hasPendingTransactions.subscribeWith(scope)
    oldestStoredTransactionOrPendingCaptureTransaction.subscribeWith(scope)
    processingOfflinePayments.subscribeWith(scope)
  }

  override fun onExitScope() {
    // Unsubscribes every connection gathered in subs. autoConnect does not connect again
    // afterwards.
    subs.clear()
  }

  override fun hasPendingTransactions(): Observable<Boolean> = hasPendingTransactions

  override fun processingOfflineTransactions(): Observable<Boolean> = processingOfflinePayments

  override fun allPendingTransactionsCount(): Observable<Int> = allPendingTransactionsCount

  override fun smoothedAllPendingTransactionsCount(): Observable<Int> =
    smoothedAllPendingTransactionsCount

  override fun ripenedAllPendingTransactionsCount(): Observable<Int> =
    ripenedAllPendingTransactionsCount

  override fun smoothedRipenedAllPendingTransactionsCount(): Observable<Int> =
    smoothedRipenedAllPendingTransactionsCount

  override fun nonForwardedPendingTransactionsCount(): Observable<Int> =
    nonForwardedPendingTransactionsCount

  override fun allTransactionSummaries(): Observable<List<PendingTransactionSummary>> =
    allTransactionSummaries

  override fun allPendingTransactionsAsBillHistory(): Observable<List<BillHistory>> =
    allPendingTransactionsAsBillHistory

  /**
   * Every call builds a new chain, and refCount shares it only among subscribers of the returned
   * instance.
   */
  fun allForwardedTransactionSummaries(): Observable<List<PendingTransactionSummary>> {
    return forwardedPaymentManager.allForwardedPayments()
        .map { it.toPendingTransactionSummaries(res) }
        .observeOn(mainScheduler)
        .replay(1)
        .refCount()
  }

  /**
   * Called once for each of the two merged fields above, so each of them gets its own
   * forwarded-payment chain.
   */
  fun allForwardedTransactionsAsBillHistory(): Observable<List<BillHistory>> {
    return forwardedPaymentManager.allForwardedPayments()
        .map { list ->
          list.map { it.asBill(res) }
        }
        .observeOn(mainScheduler)
        .replay(1)
        .refCount()
  }

  override fun onProcessedForwardedTransactionSummaries(
  ): Observable<List<PendingTransactionSummary>> {
    // Adds no replay of its own, so a subscriber gets only what the manager emits once it has
    // subscribed.
    return forwardedPaymentManager.onProcessedForwardedPayments()
        .map { it.toPendingTransactionSummaries(res) }
        .observeOn(mainScheduler)
  }

  override fun onProcessedForwardedTransactionsAsBillHistory(): Observable<List<BillHistory>> {
    return forwardedPaymentManager.onProcessedForwardedPayments()
        .map { list ->
          list.map { it.asBill(res) }
        }
        .observeOn(mainScheduler)
  }

  override fun oldestStoredTransactionOrPendingCaptureTransactionTimestamp(): Long {
    // Reads the current oldest task, falling back to null when no value is available; 0 is
    // returned when there is no task.
    val oldest =
      getValueOrDefault(oldestStoredTransactionOrPendingCaptureTransaction, null)
    return if (oldest != null) oldest.getTime() else 0
  }

  override fun fetchTransaction(transactionId: String): Single<Optional<PendingTransaction>> {
    // Queries stored, then local, then pending captures in turn. firstOrDefault stops at the first
    // present result, so later sources are not queried once a match is found. If none matches, the
    // result is Optional.empty().
    return Single.concat(
        storedPaymentsMonitor.fetchTransaction(res, transactionId),
        localPaymentsMonitor.fetchTransaction(res, transactionId),
        pendingCapturesMonitor.fetchTransaction(res, transactionId)
    )
        .observeOn(mainScheduler)
        .map { it.toOptionalPendingTransaction() }
        .firstOrDefault(Optional.empty<PendingTransaction>(), { it.isPresent })
        .toSingle()
  }

  /**
   * Example: times 100 and 200 compare below zero, so lhs is returned. On equal times the
   * authorization ids decide, and rhs wins only when the chain result is above zero, so a full tie
   * returns lhs.
   */
  fun getOldestCaptureTask(
    lhs: Optional<CaptureTask>,
    rhs: Optional<CaptureTask>
  ): CaptureTask? {
    // An empty side yields the other one, and null is returned only when both sides are empty.
    if (!lhs.isPresent && !rhs.isPresent) {
      return null
    }
    if (!lhs.isPresent) {
      return rhs.value
    }
    if (!rhs.isPresent) {
      return lhs.value
    }
    // Older time wins; authorization id breaks ties.
    return (if (ComparisonChain.start()
            .compare(lhs.value!!.getTime(), rhs.value!!.getTime())
            .compareWithNull(lhs.value!!.getAuthorizationId(), rhs.value!!.getAuthorizationId())
            .result() > 0
    ) rhs else lhs).value
  }
}
