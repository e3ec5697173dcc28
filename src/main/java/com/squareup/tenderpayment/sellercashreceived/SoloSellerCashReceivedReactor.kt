/*
 * Ends the cash-received step after a fixed delay or a continue tap, whichever comes first. Each
 * onReact call races a timer worker against incoming continue events, and both paths finish with
 * the same done result.
 */
package com.squareup.tenderpayment.sellercashreceived

import com.squareup.util.Main
import io.reactivex.Scheduler
import io.reactivex.Single
import java.util.concurrent.TimeUnit.SECONDS
import javax.inject.Inject
import shadow.com.squareup.workflow.legacy.FinishWith
import shadow.com.squareup.workflow.legacy.Reaction
import shadow.com.squareup.workflow.legacy.WorkflowPool
import shadow.com.squareup.workflow.legacy.rx2.EventChannel
import shadow.com.squareup.workflow.legacy.rx2.Reactor
import shadow.com.squareup.workflow.legacy.rx2.asWorker

/**
 * Waits for the time required to display change, then emits to continue the modal flow.
 */
class SoloSellerCashReceivedReactor @Inject constructor(
  @Main private val mainScheduler: Scheduler
) : Reactor<SellerCashReceivedState, SellerCashReceivedContinue, SellerCashReceivedDone> {

  override fun onReact(
    state: SellerCashReceivedState,
    events: EventChannel<SellerCashReceivedContinue>,
    workflows: WorkflowPool
  ): Single<out Reaction<SellerCashReceivedState, SellerCashReceivedDone>> {
    return events.select {
      // The timer is created inside each select, so each onReact call starts its own countdown on
      // the main scheduler.
      val worker = Single.timer(SELLER_CASH_RECEIVED_DURATION_SECONDS, SECONDS, mainScheduler).asWorker()
      workflows.onWorkerResult(worker, Unit) {
        // Both branches finish identically, so the outcome is the same whether the timeout or the
        // tap wins.
        FinishWith(SellerCashReceivedDone)
      }
      onEvent<SellerCashReceivedContinue> {
        FinishWith(SellerCashReceivedDone)
      }
    }
  }

  companion object {
    /**
     * This value is in seconds, since it is paired with SECONDS in the timer call.
     */
    const val SELLER_CASH_RECEIVED_DURATION_SECONDS = 4L
  }
}
