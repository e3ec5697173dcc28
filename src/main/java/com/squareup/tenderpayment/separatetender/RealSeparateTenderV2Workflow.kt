/*
 * Runs a split-tender state machine whose state comes from a restored snapshot or, on first start,
 * from the input props. Rendering shows one screen for each value of state.screen: a custom amount
 * card, an even split card or a cancel-confirmation dialog. Each screen's events become action
 * objects sent through an action sink. An action either changes the screen and amounts and returns
 * null so the flow keeps running, or returns a SeparateTenderResult that ends the flow, and every
 * result carries cancelledTenders. Confirming a cancel moves a tender from completedTenders to
 * cancelledTenders and adds its amount back to the remaining totals.
 */
package com.squareup.tenderpayment.separatetender

import com.squareup.analytics.Analytics
import com.squareup.analytics.RegisterActionName
import com.squareup.container.PosLayering
import com.squareup.container.PosLayering.CARD
import com.squareup.container.PosLayering.DIALOG
import com.squareup.container.toParcelable
import com.squareup.container.toPosLayer
import com.squareup.container.toSnapshot
import com.squareup.money.MoneyMath
import com.squareup.payment.tender.BaseTender
import com.squareup.protos.common.Money
import com.squareup.tenderpayment.events.SplitTenderEvenSplitEvent
import com.squareup.tenderpayment.separatetender.SeparateTender.CustomScreenState
import com.squareup.tenderpayment.separatetender.SeparateTender.SeparateTenderData
import com.squareup.tenderpayment.separatetender.SeparateTenderResult.CancelSplitTender
import com.squareup.tenderpayment.separatetender.SeparateTenderResult.CustomSplitEntered
import com.squareup.tenderpayment.separatetender.SeparateTenderState.SeparateTenderScreen.ConfirmCancelSeparate
import com.squareup.tenderpayment.separatetender.SeparateTenderState.SeparateTenderScreen.CustomAmountSplit
import com.squareup.tenderpayment.separatetender.SeparateTenderState.SeparateTenderScreen.CustomEvenSplit
import com.squareup.x2.MaybeX2SellerScreenRunner
import javax.inject.Inject
import shadow.com.squareup.workflow.RenderContext
import shadow.com.squareup.workflow.Snapshot
import shadow.com.squareup.workflow.StatefulWorkflow
import shadow.com.squareup.workflow.WorkflowAction
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.WorkflowInput

/**
 * Drives the split tender flow through the custom amount, custom even split
 * and cancel confirmation screens.
 */
class RealSeparateTenderV2Workflow @Inject constructor(
  private val x2SellerScreenRunner: MaybeX2SellerScreenRunner,
  private val analytics: Analytics
) : StatefulWorkflow<SeparateTenderInput, SeparateTenderState, SeparateTenderResult, Map<PosLayering, Screen<*, *>>>(),
  SeparateTenderV2Workflow {

  /**
   * A snapshot is parceled back into the saved state, so props only seed the state when no
   * snapshot yields one; a fresh state starts with no cancelled tenders.
   */
  override fun initialState(
    props: SeparateTenderInput,
    snapshot: Snapshot?
  ): SeparateTenderState = snapshot?.let {
    it.toParcelable<SeparateTenderState>()
  } ?: SeparateTenderState(
    amountRemaining = props.amountRemaining,
    maxSplits = props.maxSplits,
    amountEntered = props.amountEntered,
    billAmount = props.billAmount,
    maxSplitAmount = props.maxSplitAmount,
    completedTenders = props.completedTenders,
    cancelledTenders = emptyList()
  )

  override fun render(
    props: SeparateTenderInput,
    state: SeparateTenderState,
    context: RenderContext<SeparateTenderState, SeparateTenderResult>
  ): Map<PosLayering, Screen<*, *>> {
    // Only a strictly positive amount counts as entered, so a zero amount gives false.
    val hasEnteredAmount = state.amountEntered.amount > 0

    // The when covers every screen type, and each branch returns a single screen keyed by its
    // layer.
    return when (state.screen) {
      CustomAmountSplit -> {
        val data = SeparateTenderData(
          CustomScreenState.Splitting,
          state.amountEntered,
          state.amountRemaining,
          state.billAmount,
          state.maxSplitAmount,
          state.maxSplits,
          hasEnteredAmount,
          state.completedTenders
        )
        // Anything sent here is applied as a CustomAmountAction to the state current at that time.
        val sink = context.makeActionSink<CustomAmountAction>()
        // Events not listed here, such as ConfirmedCancelTender, throw IllegalStateException
        // instead of being ignored.
        createSeparateTenderScreen(data, WorkflowInput {
          when (it) {
            SeparateTenderEvent.CancelSelected -> sink.send(CustomAmountAction.CancelSelected(analytics))
            SeparateTenderEvent.CustomSplitSelected -> sink.send(CustomAmountAction.CustomSplitSelected)
            SeparateTenderEvent.CustomAmountDoneSelected -> sink.send(CustomAmountAction.CustomAmountDoneSelected(analytics))
            is SeparateTenderEvent.CustomAmountChanged ->
              sink.send(CustomAmountAction.CustomAmountChanged(it.newAmount))
            is SeparateTenderEvent.EvenSplitSelected ->
              sink.send(CustomAmountAction.EvenSplitSelected(analytics, it.numberOfSplits))
            is SeparateTenderEvent.TenderToCancelSelected ->
              sink.send(CustomAmountAction.TenderToCancelSelected(it.cancelledTender))
            else -> throw IllegalStateException("Event of type $it not allowed.")
          }
        }).toPosLayer(CARD)
      }
      // The even split card uses the same data as the custom amount card, with only the
      // CustomScreenState changed to EvenSplit.
      CustomEvenSplit -> {
        val data = SeparateTenderData(
          CustomScreenState.EvenSplit,
          state.amountEntered,
          state.amountRemaining,
          state.billAmount,
          state.maxSplitAmount,
          state.maxSplits,
          hasEnteredAmount,
          state.completedTenders
        )
        val sink = context.makeActionSink<CustomEvenSplitAction>()
        // Only cancel and even split events are accepted on this screen, and any other event
        // throws.
        createSeparateTenderCustomEvenSplitScreen(data, WorkflowInput {
          when (it) {
            SeparateTenderEvent.CancelSelected -> sink.send(CustomEvenSplitAction.CancelSelected)
            is SeparateTenderEvent.EvenSplitSelected ->
              sink.send(
                CustomEvenSplitAction.EvenSplitSelected(
                  analytics,
                  it.numberOfSplits
                )
              )
            else -> throw IllegalStateException("Event of type $it not allowed.")
          }
        }).toPosLayer(CARD)
      }
      is ConfirmCancelSeparate -> {
        // The tender to cancel is read from the ConfirmCancelSeparate screen at render time, so
        // Confirm acts on the tender chosen in TenderToCancelSelected.
        val sink = context.makeActionSink<ConfirmCancelSeparateAction>()
        createSeparateTenderConfirmCancelScreen(WorkflowInput {
          when (it) {
            SeparateTenderEvent.ConfirmedCancelTender -> sink.send(
              ConfirmCancelSeparateAction.Confirm(
                x2SellerScreenRunner,
                state.screen.tenderToCancel
              )
            )
            // Declining the dialog sends Cancel, which returns to the custom amount screen and
            // leaves the tender completed.
            SeparateTenderEvent.CanceledCancelTender -> sink.send(ConfirmCancelSeparateAction.Cancel)
            else -> throw IllegalStateException("Event of type $it not allowed.")
          }
        }).toPosLayer(DIALOG)
      }
    }
  }

  /**
   * initialState parcels this snapshot back into the state, so both must agree on
   * SeparateTenderState's format.
   */
  override fun snapshotState(state: SeparateTenderState): Snapshot {
    return state.toSnapshot()
  }

  private sealed class CustomAmountAction :
    WorkflowAction<SeparateTenderState, SeparateTenderResult> {

    data class CustomAmountChanged(
      private val newAmount: Money
    ) : CustomAmountAction() {
      /**
       * amountRemaining is computed from maxSplitAmount, not from the previous remainder: with
       * maxSplitAmount 10.00 and newAmount 3.00, amountRemaining becomes 7.00 and amountEntered
       * 3.00, and it becomes 10.00 again if the entry is cleared to 0.00.
       */
      override fun WorkflowAction.Mutator<SeparateTenderState>.apply(): SeparateTenderResult? {
        state = state.copy(
          amountRemaining = MoneyMath.subtract(state.maxSplitAmount, newAmount),
          screen = CustomAmountSplit,
          amountEntered = newAmount
        )
        return null
      }
    }

    data class TenderToCancelSelected(
      private val cancelledTender: BaseTender
    ) : CustomAmountAction() {
      /**
       * Only the screen changes here; the tender stays in completedTenders until the dialog is
       * confirmed.
       */
      override fun WorkflowAction.Mutator<SeparateTenderState>.apply(): SeparateTenderResult? {
        state = state.copy(
          screen = ConfirmCancelSeparate(cancelledTender)
        )
        return null
      }
    }

    data class CancelSelected(
      private val analytics: Analytics
    ) : CustomAmountAction() {
      /**
       * Returning a result ends the flow without touching state, and the tenders cancelled so far
       * are passed out to the caller.
       */
      override fun WorkflowAction.Mutator<SeparateTenderState>.apply(): SeparateTenderResult? {
        analytics.logAction(RegisterActionName.SPLIT_TENDER_DISMISS_SPLIT)
        return CancelSplitTender(state.cancelledTenders)
      }
    }

    data class CustomAmountDoneSelected(
      private val analytics: Analytics
    ) : CustomAmountAction() {
      /**
       * Outputs the amount last stored by CustomAmountChanged together with the cancelled tenders.
       */
      override fun WorkflowAction.Mutator<SeparateTenderState>.apply(): SeparateTenderResult? {
        analytics.logAction(RegisterActionName.SPLIT_TENDER_CUSTOM_SPLIT)
        return CustomSplitEntered(state.cancelledTenders, state.amountEntered)
      }
    }

    data class EvenSplitSelected(
      private val analytics: Analytics,
      private val numberOfSplits: Long
    ) : CustomAmountAction() {
      override fun WorkflowAction.Mutator<SeparateTenderState>.apply(): SeparateTenderResult? {
        // The check throws IllegalStateException when the split count exceeds maxSplits: with
        // maxSplits 4, a count of 4 passes and 5 throws before any analytics event is logged.
        check(numberOfSplits <= state.maxSplits) {
          "Tried to enter $numberOfSplits when max is ${state.maxSplits}"
        }
        analytics.logEvent(SplitTenderEvenSplitEvent(numberOfSplits))
        return SeparateTenderResult.EvenSplitSelected(
          state.cancelledTenders,
          numberOfSplits
        )
      }
    }

    /**
     * Moves to the even split screen without producing a result.
     */
    object CustomSplitSelected : CustomAmountAction() {
      override fun WorkflowAction.Mutator<SeparateTenderState>.apply(): SeparateTenderResult? {
        state = state.copy(screen = CustomEvenSplit)
        return null
      }
    }
  }

  private sealed class CustomEvenSplitAction :
    WorkflowAction<SeparateTenderState, SeparateTenderResult> {

    data class EvenSplitSelected(
      private val analytics: Analytics,
      private val numberOfSplits: Long
    ) : CustomEvenSplitAction() {
      override fun WorkflowAction.Mutator<SeparateTenderState>.apply(): SeparateTenderResult? {
        // Same limit as on the custom amount screen: a count equal to maxSplits is allowed, a
        // larger one throws.
        check(numberOfSplits <= state.maxSplits) {
          "Tried to enter $numberOfSplits when max is ${state.maxSplits}"
        }
        analytics.logEvent(SplitTenderEvenSplitEvent(numberOfSplits))
        return SeparateTenderResult.EvenSplitSelected(
          state.cancelledTenders,
          numberOfSplits
        )
      }
    }

    object CancelSelected : CustomEvenSplitAction() {
      override fun WorkflowAction.Mutator<SeparateTenderState>.apply(): SeparateTenderResult? {
        // Cancelling here returns to the custom amount screen instead of ending the flow.
        state = state.copy(screen = CustomAmountSplit)
        return null
      }
    }
  }

  private sealed class ConfirmCancelSeparateAction :
    WorkflowAction<SeparateTenderState, SeparateTenderResult> {

    object Cancel : ConfirmCancelSeparateAction() {
      override fun WorkflowAction.Mutator<SeparateTenderState>.apply(): SeparateTenderResult? {
        // Only the screen is reset; the amounts and tender lists stay as they were before the
        // dialog opened.
        state = state.copy(screen = CustomAmountSplit)
        return null
      }
    }

    data class Confirm(
      private val x2SellerScreenRunner: MaybeX2SellerScreenRunner,
      private val tenderToCancel: BaseTender
    ) : ConfirmCancelSeparateAction() {
      override fun WorkflowAction.Mutator<SeparateTenderState>.apply(): SeparateTenderResult? {
        // Subtracting an element from a Kotlin list removes its first equal occurrence, and the
        // list is unchanged if the tender is not present.
        val completedTenders = state.completedTenders - tenderToCancel

        // The seller-side runner is told to drop the tender's amount before the local state is
        // updated.
        x2SellerScreenRunner.removeCompletedTender(tenderToCancel.amount)
        // Worked example: amountRemaining 6.00 and maxSplitAmount 6.00 with a 4.00 tender both
        // become 10.00, the tender is appended to cancelledTenders and the custom amount screen is
        // shown again.
        state = state.copy(
          amountRemaining = MoneyMath.sum(
            state.amountRemaining,
            tenderToCancel.amount
          ),
          maxSplitAmount = MoneyMath.sum(state.maxSplitAmount, tenderToCancel.amount),
          completedTenders = completedTenders,
          cancelledTenders = state.cancelledTenders + tenderToCancel,
          screen = CustomAmountSplit
        )
        return null
      }
    }
  }
}
