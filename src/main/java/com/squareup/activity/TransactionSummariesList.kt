/*
 * Keeps an ordered list of transaction summaries with no repeated ids and publishes snapshots of
 * it to main-thread subscribers. The list and a map keyed by id always change together through the
 * private add, replace and remove helpers. After a change, the list is either sorted with
 * HistoricalTransactionComparator and pushed to the relay, or pushed to the relay without sorting.
 * While doSilently runs, nothing is pushed. Replacement rules stop a forwarded or processed entry
 * from being overwritten by a weaker version. Pending batches are reconciled against entries that
 * have not been processed yet.
 */
package com.squareup.activity

import com.jakewharton.rxrelay2.BehaviorRelay
import com.squareup.thread.Main
import com.squareup.thread.enforcer.ThreadEnforcer
import com.squareup.transactionhistory.historical.HistoricalTransactionComparator
import com.squareup.transactionhistory.historical.HistoricalTransactionSummary
import com.squareup.transactionhistory.historical.isPending
import com.squareup.transactionhistory.historical.isProcessed
import com.squareup.transactionhistory.historical.isStoreAndForward
import com.squareup.transactionhistory.pending.StoreAndForwardState.FORWARDED
import com.squareup.transactionhistory.pending.StoreAndForwardState.STORED
import io.reactivex.Observable
import io.reactivex.Scheduler
import javax.inject.Inject

class TransactionSummariesList @Inject constructor(
  @param:Main private val mainScheduler: Scheduler,
  @param:Main private val mainThread: ThreadEnforcer,
  private val selectedTransaction: SelectedTransaction
) {
  /**
   * Ordered list seen by subscribers; it holds the same entries as summariesMap.
   */
  private val summaries = mutableListOf<HistoricalTransactionSummary>()
  /**
   * Lookup from key to summary; every add, replace and remove updates it together with summaries.
   */
  private val summariesMap = mutableMapOf<String, HistoricalTransactionSummary>()

  /**
   * Seeded with an empty list so a new subscriber gets a value at once, since BehaviorRelay
   * replays its latest value.
   */
  private val summariesRelay = BehaviorRelay.createDefault<List<HistoricalTransactionSummary>>(
      emptyList())

  /**
   * Emissions are delivered on the main scheduler whichever thread accepted them.
   */
  fun summaries(): Observable<List<HistoricalTransactionSummary>> =
    summariesRelay.observeOn(mainScheduler)

  fun getSummaries(): List<HistoricalTransactionSummary> {
    mainThread.confine()
    // Returns a copy, so callers cannot change internal state through it.
    return summaries.toList()
  }

  fun getSummary(ids: TransactionIds): HistoricalTransactionSummary? {
    mainThread.confine()
    return summariesMap[ids.asKey()]
  }

  fun isEmpty(): Boolean {
    mainThread.confine()
    return summaries.isEmpty()
  }

  /**
   * No confine call here; each method it calls confines to the main thread itself.
   */
  fun addOrSafelyReplaceWith(summaries: List<HistoricalTransactionSummary>) {
    if (summaries.isEmpty()) return

    // Pending summaries are handled silently first, then the rest are added or replaced.
    val groups = summaries.groupBy { it.isPending }
    // groupBy leaves out keys that have no members, hence the empty-list defaults.
    val pending = groups[true] ?: emptyList()
    val processed = groups[false] ?: emptyList()

    // Pending reconciliation is silenced, so subscribers get the combined result from the sort in
    // addOrSafelyReplace(processed), which sorts and emits even when processed is empty.
    doSilently {
      safelyReplacePendingSummaries(pending)
    }
    addOrSafelyReplace(processed)
  }

  fun addOrSafelyReplace(summary: HistoricalTransactionSummary) {
    mainThread.confine()
    addOrSafelyReplace(summary, sortAfterAdding = true)
  }

  fun addOrSafelyReplace(summaries: Collection<HistoricalTransactionSummary>) {
    mainThread.confine()
    // Sorting happens once at the end, but each single add or replace still emits an unsorted
    // snapshot unless a caller has silenced notifications.
    addOrSafelyReplace(summaries, sortAfterAddingEachSummary = false)
    sortSummaries()
  }

  fun safelyReplaceIfPresent(summary: HistoricalTransactionSummary): Boolean {
    mainThread.confine()
    return safelyReplaceIfPresent(summary, sortAfterReplacing = true)
  }

  fun safelyReplacePendingSummaries(pendingSummaries: Collection<HistoricalTransactionSummary>) {
    mainThread.confine()

    // If multiple pending transactions share ids, they must all be store-and-forward transactions.
    // Collapse the new pending summaries so they have unique ids.
    val currentPendingSummaries = LinkedHashMap<String, HistoricalTransactionSummary>(
        pendingSummaries.size)
    // Example: two incoming summaries with key A, the first STORED and the second FORWARDED; the
    // second overwrites the first. In the reverse order, the FORWARDED one is kept and the STORED
    // one is skipped.
    pendingSummaries.forEach {
      val existingSummary = currentPendingSummaries[it.asKey()]
      if (existingSummary != null) {
        verifyStoreAndForward(existingSummary, it)
        // A forwarded version already collected is kept over later ones.
        if (existingSummary.storeAndForwardState == FORWARDED) {
          return@forEach
        }
      }
      currentPendingSummaries[it.asKey()] = it
    }

    // Remove unprocessed summaries that are no longer pending or that have been forwarded.
    summaries.toList().forEach {
      if (it.isProcessed) {
        return@forEach
      }

      // A STORED entry stays unless the batch has a FORWARDED version under its key; any other
      // unprocessed entry is dropped when the batch has no entry with its key.
      if (it.storeAndForwardState == STORED) {
        // If the version of this summary that was once pending has since been forwarded,
        // remove the old version.
        if (currentPendingSummaries.hasForwardedVersionOf(it)) {
          removeSummarySilently(it)
        }
      } else {
        if (!(currentPendingSummaries.containsKey(it.asKey()))) {
          removeSummarySilently(it)
        }
      }
    }

    val selected = selectedTransaction.get()
    // The selected instance takes the place of any incoming summary with its key, but only when
    // the batch is not empty.
    if (selected != null && selected.isPending && currentPendingSummaries.isNotEmpty()) {
      currentPendingSummaries[selected.asKey()] = selected
    }

    // Entries that are already present go through safelyReplaceIfPresent, so an incoming pending
    // summary cannot overwrite an existing processed one.
    addOrSafelyReplace(currentPendingSummaries.values, sortAfterAddingEachSummary = false)
    sortSummaries()
  }

  fun recordForwardedSummariesAsProcessed(forwardedSummaries: List<HistoricalTransactionSummary>) {
    mainThread.confine()
    doSilently {
      // Only entries currently STORED are replaced; the filter also ensures presence, so the
      // lookup in indexOfTransaction cannot throw.
      forwardedSummaries
          .asSequence()
          .filter { getSummary(it.getTransactionIds())?.storeAndForwardState == STORED }
          .forEach { replaceSummary(it, sortAfterReplacing = false) }
    }
    sortSummaries()
  }

  fun updateSummaryIdIfPresent(
    oldIds: TransactionIds,
    newIds: TransactionIds
  ) {
    mainThread.confine()
    val summaryToBeUpdated = getSummary(oldIds)
    if (summaryToBeUpdated != null) {
      // Builds a version of the summary that carries newIds in place of the old ids.
      val updatedSummary = summaryToBeUpdated.copy(
          clientId = newIds.clientId,
          serverId = newIds.serverId)

      if (alreadyPresent(oldIds)) {
        /*
         * Re-key this transaction under its new ids.
         */
        removeSummarySilently(summaryToBeUpdated)
        addSummary(updatedSummary, sortAfterAdding = true)
      }
    }
  }

  /**
   * Drops every summary that is not pending.
   */
  fun clearProcessedSummaries() {
    mainThread.confine()
    // Only pending summaries are kept.
    val pendingTransactions = summaries.filter { it.isPending }
    clearAllSummariesSilently()
    addSummaries(pendingTransactions, sortAfterAdding = false)
  }

  /**
   * Clears all summaries and notifies subscribers that this list is empty.
   */
  fun clearAllSummaries() {
    mainThread.confine()
    clearAllSummariesSilently()
    notifySummariesChanged()
  }

  /**
   * Does not notify; each caller decides whether to emit.
   */
  private fun clearAllSummariesSilently() {
    summaries.clear()
    summariesMap.clear()
  }

  /**
   * Adds a summary to the list unless one with the same ids is already included.
   */
  fun addIfNotPresent(
    summary: HistoricalTransactionSummary
  ): Boolean {
    mainThread.confine()
    return addIfNotPresent(summary, sortAfterAdding = true)
  }

  fun addIfNotPresent(summaries: Collection<HistoricalTransactionSummary>): Boolean {
    mainThread.confine()
    var didAdd: Boolean = false
    doSilently {
      // The adds run silenced, so only the final sort emits; the result is true when at least one
      // summary was added.
      didAdd = addIfNotPresent(summaries, sortAfterAddingEachSummary = false)
    }
    sortSummaries()
    return didAdd
  }

  private fun alreadyPresent(ids: TransactionIds) = summariesMap.containsKey(ids.asKey())

  private fun Map<String, HistoricalTransactionSummary>.hasForwardedVersionOf(
    summary: HistoricalTransactionSummary
  ): Boolean {
    val summaryWithSameId = this[summary.asKey()] ?: return false
    return summaryWithSameId.storeAndForwardState == FORWARDED
  }

  /**
   * Throws IllegalStateException when the key is absent; callers check presence first or have just
   * looked the entry up.
   */
  private fun indexOfTransaction(ids: TransactionIds): Int {
    val transactionToBeReplaced =
      summariesMap[ids.asKey()] ?: error("Transaction summary with ids=$ids not in list")
    return summaries.indexOf(transactionToBeReplaced)
  }

  private fun addOrSafelyReplace(
    summary: HistoricalTransactionSummary,
    sortAfterAdding: Boolean
  ) {
    // Adds first; if the key is already present, the replacement rules apply, and they may leave
    // the existing entry untouched.
    if (!addIfNotPresent(summary, sortAfterAdding)) {
      safelyReplaceIfPresent(summary, sortAfterAdding)
    }
  }

  private fun addOrSafelyReplace(
    summaries: Collection<HistoricalTransactionSummary>,
    sortAfterAddingEachSummary: Boolean
  ) {
    summaries.forEach { addOrSafelyReplace(it, sortAfterAddingEachSummary) }
  }

  private fun addIfNotPresent(
    summary: HistoricalTransactionSummary,
    sortAfterAdding: Boolean
  ): Boolean {
    if (alreadyPresent(summary.getTransactionIds())) return false

    addSummary(summary, sortAfterAdding)
    return true
  }

  private fun addIfNotPresent(
    summaries: Collection<HistoricalTransactionSummary>,
    sortAfterAddingEachSummary: Boolean
  ): Boolean {
    // count is used rather than any, so every summary is attempted instead of stopping at the
    // first success.
    return summaries.count { addIfNotPresent(it, sortAfterAddingEachSummary) } > 0
  }

  private fun addSummary(
    summary: HistoricalTransactionSummary,
    sortAfterAdding: Boolean
  ) {
    summaries.add(summary)
    summariesMap[summary.asKey()] = summary
    if (sortAfterAdding) {
      sortSummaries()
    } else {
      notifySummariesChanged()
    }
  }

  private fun addSummaries(
    summaries: Collection<HistoricalTransactionSummary>,
    sortAfterAdding: Boolean
  ) {
    this.summaries.addAll(summaries)
    for (summary in summaries) {
      summariesMap[summary.asKey()] = summary
    }

    if (sortAfterAdding) {
      sortSummaries()
    } else {
      notifySummariesChanged()
    }
  }

  /**
   * Rules: an incoming FORWARDED summary always replaces; an existing FORWARDED entry is never
   * replaced by anything else; a pending summary never replaces a processed one. Example: existing
   * processed, incoming pending, so it returns false and the entry is unchanged.
   */
  private fun safelyReplaceIfPresent(
    summary: HistoricalTransactionSummary,
    sortAfterReplacing: Boolean
  ): Boolean {
    if (!alreadyPresent(summary.getTransactionIds())) return false

    if (summary.storeAndForwardState == FORWARDED) {
      replaceSummary(summary, sortAfterReplacing)
      return true
    }

    val existingSummary = getSummary(summary.getTransactionIds())
        ?: error("Should never throw. See alreadyPresent() invoked above")

    if (existingSummary.storeAndForwardState == FORWARDED) return false

    // Never downgrade a processed transaction
    if (summary.isPending && !existingSummary.isPending) return false

    replaceSummary(summary, sortAfterReplacing)
    return true
  }

  internal fun replaceSummary(
    summary: HistoricalTransactionSummary,
    sortAfterReplacing: Boolean
  ) {
    // Replaces in place at the same index, so without a sort the entry keeps its position.
    summaries[indexOfTransaction(summary.getTransactionIds())] = summary
    summariesMap[summary.asKey()] = summary

    // Keeps SelectedTransaction pointing at the newest instance of the transaction it tracks.
    if (selectedTransaction.sameIdentityAs(summary)) {
      selectedTransaction.update(summary)
    }

    if (sortAfterReplacing) {
      sortSummaries()
    } else {
      notifySummariesChanged()
    }
  }

  private fun removeSummarySilently(summary: HistoricalTransactionSummary) {
    summaries.removeAt(indexOfTransaction(summary.getTransactionIds()))
    summariesMap.remove(summary.asKey())
  }

  private fun sortSummaries() {
    summaries.sortWith(HistoricalTransactionComparator)
    notifySummariesChanged()
  }

  private fun notifySummariesChanged() {
    // Changes made while silenced are dropped rather than queued; the next emission after the
    // block carries the full current list.
    if (silenceAllNotifications) return
    // Sends a copy so later changes to the list do not reach subscribers.
    summariesRelay.accept(summaries.toList())
  }

  private var silenceAllNotifications = false
  private fun doSilently(block: () -> Unit) {
    silenceAllNotifications = true
    block()
    silenceAllNotifications = false
  }

  /**
   * Keyed by clientId when it is set, otherwise by serverId.
   */
  private fun HistoricalTransactionSummary.asKey() =
    if (clientId != "") clientId else serverId

  /**
   * Same keying as for summaries: clientId when it is set, otherwise serverId.
   */
  private fun TransactionIds.asKey() =
    if (clientId != "") clientId else serverId

  private fun verifyStoreAndForward(
    existingSummary: HistoricalTransactionSummary,
    newSummary: HistoricalTransactionSummary
  ) {
    // check throws IllegalStateException with this message when either summary is not
    // store-and-forward.
    check(existingSummary.isStoreAndForward && newSummary.isStoreAndForward) {
      "Two pending transaction summaries share an id but somehow are not both " +
          "store-and-forward transactions. " +
          "Existing summary = $existingSummary (store-and-forward state = ${existingSummary.storeAndForwardState}). " +
          "New summary = $newSummary (store-and-forward state = ${newSummary.storeAndForwardState})."
    }
  }
}
