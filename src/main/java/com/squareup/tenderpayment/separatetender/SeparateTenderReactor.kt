/*
 * Drives the split-payment flow as a reactor: each call to onReact looks at the current screen and
 * handles only the events listed for it. An event either enters a copied state, often just
 * switching screens, or finishes with a SeparateTenderResult. Every result carries the
 * cancelledTenders collected so far. Cancelling a completed tender takes two steps:
 * TenderToCancelSelected opens ConfirmCancelSeparate, and only ConfirmedCancelTender changes the
 * amounts and tender collections.
 */
package com.squareup.tenderpayment.separatetender

import com.squareup.analytics.Analytics
import com.squareup.analytics.RegisterActionName
import com.squareup.money.MoneyMath
import com.squareup.tenderpayment.events.SplitTenderEvenSplitEvent
import com.squareup.tenderpayment.separatetender.SeparateTenderState.SeparateTenderScreen
import com.squareup.tenderpayment.separatetender.SeparateTenderState.SeparateTenderScreen.ConfirmCancelSeparate
import com.squareup.tenderpayment.separatetender.SeparateTenderState.SeparateTenderScreen.CustomAmountSplit
import com.squareup.tenderpayment.separatetender.SeparateTenderState.SeparateTenderScreen.CustomEvenSplit
import com.squareup.x2.MaybeX2SellerScreenRunner
import io.reactivex.Single
import javax.inject.Inject
import shadow.com.squareup.workflow.legacy.EnterState
import shadow.com.squareup.workflow.legacy.FinishWith
import shadow.com.squareup.workflow.legacy.Reaction
import shadow.com.squareup.workflow.legacy.WorkflowPool
import shadow.com.squareup.workflow.legacy.rx2.EventChannel
import shadow.com.squareup.workflow.legacy.rx2.Reactor

/**
 * Serves as its own WorkflowPool launcher as well as the reactor. The seller screen runner is told
 * about tenders removed on confirmation.
 */
class SeparateTenderReactor @Inject constructor(
  val x2SellerScreenRunner: MaybeX2SellerScreenRunner,
  val analytics: Analytics
) : Reactor<SeparateTenderState, SeparateTenderEvent, SeparateTenderResult>, WorkflowPool.Launcher<SeparateTenderState, SeparateTenderEvent, SeparateTenderResult> {
  override fun onReact(
    state: SeparateTenderState,
    events: EventChannel<SeparateTenderEvent>,
    workflows: WorkflowPool
  ): Single<out Reaction<SeparateTenderState, SeparateTenderResult>> = events.select {
    // The when on screen decides which handlers are registered. An event with no handler for the
    // current screen is not selected in this call.
    when (state.screen) {
      is SeparateTenderScreen.CustomEvenSplit -> {
        onEvent<SeparateTenderEvent.CancelSelected> {
          // Cancelling from the even-split screen goes back to the custom amount screen instead of
          // ending the flow.
          EnterState(state.copy(screen = CustomAmountSplit))
        }
        onEvent<SeparateTenderEvent.EvenSplitSelected> {
          // Split counts up to maxSplits are accepted. With maxSplits 4, a count of 4 finishes,
          // while 5 throws and no analytics event is logged.
          if (it.numberOfSplits > state.maxSplits) {
            throw RuntimeException("Tried to enter ${it.numberOfSplits} when max is ${state.maxSplits}")
          }
          analytics.logEvent(SplitTenderEvenSplitEvent(it.numberOfSplits))
          FinishWith(SeparateTenderResult.EvenSplitSelected(state.cancelledTenders, it.numberOfSplits))
        }
      }
      is SeparateTenderScreen.CustomAmountSplit -> {
        onEvent<SeparateTenderEvent.CancelSelected> {
          analytics.logAction(RegisterActionName.SPLIT_TENDER_DISMISS_SPLIT)
          // Cancelling from the custom amount screen ends the whole flow and returns the tenders
          // cancelled so far.
          FinishWith(SeparateTenderResult.CancelSplitTender(state.cancelledTenders))
        }
        onEvent<SeparateTenderEvent.CustomSplitSelected> {
          EnterState(state.copy(screen = CustomEvenSplit))
        }
        onEvent<SeparateTenderEvent.EvenSplitSelected> {
          // The message is built but the split count is not enforced on this screen.
          if (it.numberOfSplits > state.maxSplits) {
            "Tried to enter ${it.numberOfSplits} when max is ${state.maxSplits}"
          }
          analytics.logEvent(SplitTenderEvenSplitEvent(it.numberOfSplits))
          FinishWith(SeparateTenderResult.EvenSplitSelected(state.cancelledTenders, it.numberOfSplits))
        }
        onEvent<SeparateTenderEvent.CustomAmountDoneSelected> {
          analytics.logAction(RegisterActionName.SPLIT_TENDER_CUSTOM_SPLIT)
          // Finishes with the amount last stored by CustomAmountChanged, so that event must come
          // first to carry the typed value.
          FinishWith(SeparateTenderResult.CustomSplitEntered(state.cancelledTenders, state.amountEntered))
        }
        onEvent<SeparateTenderEvent.CustomAmountChanged> {
          // Remaining is recomputed from maxSplitAmount on each change, not from the previous
          // remaining. With a max of 10.00 and an entry of 3.00, remaining is 7.00.
          EnterState(
              state.copy(
                  amountRemaining = MoneyMath.subtract(state.maxSplitAmount, it.newAmount),
                  amountEntered = it.newAmount,
                  screen = CustomAmountSplit
              )
          )
        }
        onEvent<SeparateTenderEvent.TenderToCancelSelected> {
          // Only the screen changes here; amounts and tender collections stay as they are until
          // the cancel is confirmed.
          EnterState(
              state.copy(
                  screen = ConfirmCancelSeparate(it.cancelledTender)
              )
          )
        }
      }
      is SeparateTenderScreen.ConfirmCancelSeparate -> {
        onEvent<SeparateTenderEvent.ConfirmedCancelTender> {
          // This handler is registered only when state.screen is
          // ConfirmCancelSeparate, so the tender comes from the screen chosen by
          // TenderToCancelSelected.
          val tenderToCancel = state.screen.tenderToCancel
          // Moves the tender from the completed collection to the cancelled one, so later results
          // report it as cancelled.
          val newCompletedTenders =
            state.completedTenders - tenderToCancel
          val newCancelledTenders =
            state.cancelledTenders + tenderToCancel
          // Its amount goes back into both the remaining and the maximum amounts. With remaining
          // 5.00, max 5.00 and a 3.00 tender, both become 8.00.
          val newAmountRemaining = MoneyMath.sum(state.amountRemaining, tenderToCancel.amount)
          val newMaxAmount = MoneyMath.sum(state.maxSplitAmount, tenderToCancel.amount)
          x2SellerScreenRunner.removeCompletedTender(tenderToCancel.amount)

          EnterState(
              state.copy(
                  amountRemaining = newAmountRemaining,
                  maxSplitAmount = newMaxAmount,
                  completedTenders = newCompletedTenders,
                  cancelledTenders = newCancelledTenders,
                  screen = CustomAmountSplit
              )
          )
        }
        onEvent<SeparateTenderEvent.CanceledCancelTender> {
          // Declining the cancel returns to the custom amount screen with no other change to the
          // state.
          EnterState(
              state.copy(
                  screen = CustomAmountSplit
              )
          )
        }
      }
    }
  }
}
