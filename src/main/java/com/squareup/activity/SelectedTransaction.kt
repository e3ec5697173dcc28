/*
 * Holds one selected transaction summary, and each accessor calls mainThread.confine() first. set
 * stores a copy and emits on onChanged only when allIdsEqual finds that the ids differ. update,
 * the tender-id setters and BillIdChanged events rewrite the stored copy without emitting. update
 * needs allIdsEqual to pass, while sameIdentityAs and id-change events need only one equal
 * non-blank id.
 */
package com.squareup.activity

import com.jakewharton.rxrelay2.PublishRelay
import com.squareup.badbus.BadBus
import com.squareup.billhistory.Bills.BillIdChanged
import com.squareup.billhistory.model.BillHistoryId
import com.squareup.dagger.SingleIn
import com.squareup.thread.Main
import com.squareup.thread.enforcer.ThreadEnforcer
import com.squareup.transactionhistory.allIdsEqual
import com.squareup.transactionhistory.atLeastOneIdEqualAndNonBlank
import com.squareup.transactionhistory.historical.HistoricalTransactionSummary
import com.squareup.ui.activity.ActivityAppletScope
import io.reactivex.Observable
import io.reactivex.Scheduler
import javax.inject.Inject
import shadow.com.squareup.mortar.disposeOnExit
import shadow.mortar.MortarScope

/**
 * Stores a single selected transaction.
 */
@SingleIn(ActivityAppletScope::class)
class SelectedTransaction @Inject constructor(
  @Main private val mainScheduler: Scheduler,
  @Main private val mainThread: ThreadEnforcer
) {
  /**
   * Carries no payload, so listeners call get() to read the new selection.
   */
  private val onChanged = PublishRelay.create<Unit>()
  /**
   * Null until the first set, and nothing here resets it to null.
   */
  private var summary: HistoricalTransactionSummary? = null

  /**
   * Fires whenever a new summary is set. Does not fire when it's updated (via [update]) or
   * cleared.
   */
  fun onChanged(): Observable<Unit> = onChanged.observeOn(mainScheduler)

  fun get(): HistoricalTransactionSummary? {
    mainThread.confine()
    return summary
  }

  fun getClientId(): String? {
    mainThread.confine()
    return summary?.clientId
  }

  fun getServerId(): String? {
    mainThread.confine()
    return summary?.serverId
  }

  fun getTenderId(): String? {
    mainThread.confine()
    return summary?.tenderId
  }

  fun hasTenderId(): Boolean {
    mainThread.confine()
    // An empty tenderId counts as no tender.
    return summary != null && summary?.tenderId != ""
  }

  fun setTenderId(tenderId: String) {
    mainThread.confine()
    // check throws IllegalStateException for a blank id. With no summary set, a valid id is
    // dropped.
    check(tenderId.isNotBlank())

    summary = summary?.copy(tenderId = tenderId)
  }

  fun clearTenderId() {
    mainThread.confine()

    // An empty string rather than null marks a missing tender id. This does nothing when no
    // summary is selected.
    summary = summary?.copy(tenderId = "")
  }

  fun set(summary: HistoricalTransactionSummary) {
    mainThread.confine()
    // Re-selecting a summary with the same ids returns early, so onChanged does not fire twice. A
    // null current summary always falls through.
    if (this.summary.allIdsEqualTo(summary)) {
      return
    }
    this.summary = summary.copy()
    onChanged.accept(Unit)
  }

  fun isSet(): Boolean {
    mainThread.confine()
    return summary != null
  }

  /**
   * Updates the currently selected transaction (totals, refunds, etc), but only if both
   * passed in details match the currently set summary via [HistoricalTransactionSummary.allIdsEqual].
   * If not, nothing happens.
   */
  fun update(summary: HistoricalTransactionSummary) {
    mainThread.confine()
    // With nothing selected or with differing ids, the update is discarded rather than becoming a
    // new selection.
    if (this.summary.notAllIdsEqualTo(summary)) {
      return
    }
    this.summary = summary.copy()
  }

  /**
   * Returns true if any of the ids in the passed in summary are equal (and non-blank) to any that
   * are in the given summary.
   */
  fun sameIdentityAs(summary: HistoricalTransactionSummary?): Boolean {
    mainThread.confine()
    // Unlike update, a single matching non-blank id is enough here.
    return this.summary != null
      && summary != null
      && this.summary!!.atLeastOneIdEqualAndNonBlank(summary)
  }

  fun registerOnBadBus(
    scope: MortarScope,
    bus: BadBus
  ) {
    mainThread.confine()
    // The subscription is disposed when the scope exits.
    scope.disposeOnExit(bus.events(BillIdChanged::class.java).subscribe(::onIdUpdated))
  }

  fun onIdUpdated(event: BillIdChanged) {
    mainThread.confine()
    // Matches on the old client or server id only. Null ids in the new id become empty strings,
    // and onChanged is not fired.
    if (summary != null && atLeastOneIdEqualAndNonBlank(summary!!, event.oldBillId)) {
      summary = summary!!.copy(
          clientId = event.newBillId.id.client_id ?: "",
          serverId = event.newBillId.id.server_id ?: "",
          tenderId = event.newBillId.tenderId ?: ""
      )
    }
  }

  private fun HistoricalTransactionSummary?.allIdsEqualTo(summary: HistoricalTransactionSummary): Boolean =
    this != null && this.allIdsEqual(summary)

  private fun HistoricalTransactionSummary?.notAllIdsEqualTo(summary: HistoricalTransactionSummary): Boolean =
    !this.allIdsEqualTo(summary)

  /**
   * Equal blank ids, such as two empty strings, do not count as a match.
   */
  private fun atLeastOneIdEqualAndNonBlank(
    summary: HistoricalTransactionSummary,
    id: BillHistoryId
  ): Boolean =
    (summary.clientId == id.id.client_id && !summary.clientId.isBlank())
      || (summary.serverId == id.id.server_id && !summary.serverId.isBlank())
}
