/*
 * Runs the e-money transaction child workflow in one of three states (idle, starting a payment, or
 * waiting to start Miryo) and turns its outputs into state changes and outputs for the parent.
 * onPropsChanged picks the state from the input action, and render builds the child input from
 * that state. After-write-notify data moves from StartingPayment into WaitingForStartingMiryo and
 * then back into a Miryo StartingPayment, so a Miryo start is accepted only after that waiting
 * state. Every transition queues an analytics event, and the queued events are sent when the
 * teardown worker stops.
 */
package com.squareup.tmn

import com.squareup.cardreader.lcr.CrsTmnBrandId
import com.squareup.cardreader.lcr.CrsTmnBrandId.TMN_BRAND_ID_SUICA
import com.squareup.cardreader.lcr.TmnTransactionResult.TMN_RESULT_MIRYO_RESULT_FAILURE
import com.squareup.cardreader.lcr.TmnTransactionResult.TMN_RESULT_SUCCESS
import com.squareup.tmn.Action.CancelPayment
import com.squareup.tmn.Action.CancelPaymentRequest
import com.squareup.tmn.Action.NoOp
import com.squareup.tmn.Action.StartPayment
import com.squareup.tmn.RealTmnStarterWorkflow.TmnState
import com.squareup.tmn.TmnOutput.CardWriteStarted
import com.squareup.tmn.TmnOutput.Completed
import com.squareup.tmn.TmnOutput.Failed
import com.squareup.tmn.TmnOutput.MiryoOutput
import com.squareup.tmn.TmnTransactionType.Miryo
import com.squareup.tmn.logging.TmnEvents.TmnEventValue
import com.squareup.tmn.logging.TmnEvents.TmnStateTransitionEvent
import io.reactivex.BackpressureStrategy
import javax.inject.Inject
import kotlinx.coroutines.reactive.asFlow
import shadow.com.squareup.workflow.LifecycleWorker
import shadow.com.squareup.workflow.RenderContext
import shadow.com.squareup.workflow.Snapshot
import shadow.com.squareup.workflow.StatefulWorkflow
import shadow.com.squareup.workflow.WorkflowAction
import shadow.com.squareup.workflow.asWorker
import shadow.com.squareup.workflow.runningWorker
import shadow.timber.log.Timber

/**
 * The [TmnStarterWorkflow] is a state machine that starts e-money transactions
 * and moves into Miryo handling when a card write could not be confirmed.
 */
internal class RealTmnStarterWorkflow @Inject constructor(
  private val tmnTransactionWorkflow: TmnTransactionWorkflow,
  private val cardReaderHelper: CardReaderHelper,
  private val analytics: EmoneyAnalyticsLogger
) : StatefulWorkflow<TmnInput, TmnState, TmnOutput, Unit>(),
    TmnStarterWorkflow {

  /**
   * Sends any pending analytics events when this worker is torn down.
   */
  private val teardownWorker = object : LifecycleWorker() {
    // Called when the worker stops, which flushes every event that enterStateAndLog queued while
    // this workflow ran.
    override fun onStopped() {
      analytics.sendEvents()
    }
  }

  /**
   * The snapshot is ignored because snapshotState always writes an empty one. Starting with
   * CancelPayment or CancelPaymentRequest throws IllegalStateException through error.
   */
  override fun initialState(
    input: TmnInput,
    snapshot: Snapshot?
  ): TmnState = when (input.action) {
    StartPayment -> TmnState.StartingPayment()
    NoOp -> TmnState.Idle()
    else -> error("Invalid illegal state ${input.action}")
  }

  override fun onPropsChanged(
    old: TmnInput,
    new: TmnInput,
    state: TmnState
  ): TmnState {
    var newState = state
    // Props equal to the previous ones leave the state untouched and also skip the side effect
    // below, such as a second reader cancel.
    if (old == new) return newState

    when (new.action) {
      StartPayment -> {
        // A non-Miryo start is rejected while waiting for Miryo, so the pending after-write-notify
        // data cannot be silently dropped; a Miryo start is rejected in any other state.
        if ((state is TmnState.WaitingForStartingMiryo) !=
          (new.tmnTransactionType == Miryo)) {
          error(
              "Unable to start a payment with transaction type ${new.tmnTransactionType} " +
                  "while the state is in " +
                  "${state::class.java.name}."
          )
        }
        newState = when (new.tmnTransactionType) {
          // The check above ensures the state is WaitingForStartingMiryo here, so its pending data
          // is carried into the new StartingPayment.
          Miryo -> TmnState.StartingPayment((state as TmnState.WaitingForStartingMiryo).afterWriteNotifyData)
          else -> TmnState.StartingPayment()
        }
      }
      // Idle with the cancelPayment flag makes render pass CancelPayment to the child instead of
      // NoOp.
      CancelPayment -> newState = TmnState.Idle(cancelPayment = true)
      // This only asks the reader to cancel; the state stays as it was.
      CancelPaymentRequest -> cardReaderHelper.cancelTmnRequest()
      NoOp -> {
      }
    }
    return newState
  }

  override fun render(
    input: TmnInput,
    state: TmnState,
    context: RenderContext<TmnState, TmnOutput>
  ) {
    // Rendering the same worker on every pass keeps it running while this workflow is alive, so
    // onStopped fires on teardown.
    context.runningWorker(teardownWorker)
    val hasActiveCardReaderObservable =
      cardReaderHelper.anyCardReaderHasSecureEmoneySessionObservable()
            .toFlowable(BackpressureStrategy.BUFFER)
            .asFlow()
    // Emissions produce no action; the worker only keeps a subscription to the secure-session
    // observable open while this workflow renders.
    context.runningWorker(hasActiveCardReaderObservable.asWorker()) { WorkflowAction.noAction() }
    when (state) {
      is TmnState.Idle -> {
        val action = when {
          state.cancelPayment -> CancelPayment
          else -> NoOp
        }
        val childInput = getTmnTransactionInput(input, input.tmnTransactionType, action)
        context.renderChild(tmnTransactionWorkflow, childInput) { WorkflowAction.noAction() }
      }
      is TmnState.StartingPayment -> {
        val type = when {
          // Pending data forces the Miryo type, so a restart after WaitingForStartingMiryo always
          // runs Miryo with that data.
          state.afterWriteNotifyData != null -> Miryo
          else -> input.tmnTransactionType
        }
        context.renderChild(tmnTransactionWorkflow, getTmnTransactionInput(input, type, StartPayment, state.afterWriteNotifyData)) { action ->
          when (action) {
            is TmnTransactionOutput.Completed -> {
              // The child's fresh data wins, and the data carried in the state is the fallback.
              val afterWriteNotifyData = action.afterWriteNotifyData ?: state.afterWriteNotifyData
              // For example, a result other than success or Miryo failure, with data present,
              // moves to WaitingForStartingMiryo and emits TmnErrorInMiryo. Success, Miryo
              // failure, or no data goes to Idle with Completed.
              if (afterWriteNotifyData != null &&
                  action.tmnTransactionResult != TMN_RESULT_SUCCESS &&
                  action.tmnTransactionResult != TMN_RESULT_MIRYO_RESULT_FAILURE) {
                enterStateAndLog(
                    TmnState.WaitingForStartingMiryo(afterWriteNotifyData), TmnEventValue.SHOULD_ENTER_MIRYO,
                    MiryoOutput.TmnErrorInMiryo(afterWriteNotifyData.beforeBalance, afterWriteNotifyData.amount)
                )
              } else {
                enterStateAndLog(
                    TmnState.Idle(),
                    TmnEventValue.TMN_TRANSACTION_COMPLETED, Completed(action.tmnTransactionResult))
              }
            }
            is TmnTransactionOutput.Failed -> handleStartingPaymentFailure(
                input.brandId, action, action.afterWriteNotifyData ?: state.afterWriteNotifyData)
            is TmnTransactionOutput.AfterWriteNotify -> {
              // Passing the same state keeps the payment running and only tells the parent that
              // the card write began.
              enterStateAndLog(
                  state, TmnEventValue.TMN_TRANSACTION_CARD_WRITE_STARTED, CardWriteStarted)
            }
          }
        }
      }
      is TmnState.WaitingForStartingMiryo -> {
        // The child gets NoOp but still receives the pending miryoData.
        context.renderChild(
            tmnTransactionWorkflow,
            getTmnTransactionInput(
                input,
                input.tmnTransactionType,
                NoOp,
                AfterWriteNotifyData = state.afterWriteNotifyData)) { WorkflowAction.noAction() }
      }
    }
  }

  /**
   * No state is persisted, and initialState rebuilds the state from the input action alone.
   */
  override fun snapshotState(state: TmnState): Snapshot = Snapshot.EMPTY

  private fun getTmnTransactionInput(
    input: TmnInput,
    type: TmnTransactionType,
    action: Action,
    AfterWriteNotifyData: RealTmnTransactionWorkflow.AfterWriteNotifyData? = null
  ): TmnTransactionInput {
    // Only the miryoData field of the after-write data is passed on, or null when there is none.
    return TmnTransactionInput(
        type,
        input.brandId,
        input.amountAuthorized,
        action,
        AfterWriteNotifyData?.miryoData)
  }

  private fun handleStartingPaymentFailure(
    id: CrsTmnBrandId,
    failed: TmnTransactionOutput.Failed,
    data: RealTmnTransactionWorkflow.AfterWriteNotifyData?
  ): WorkflowAction<TmnState, TmnOutput> {
    // Suica with data goes to WaitingForStartingMiryo, where data!! holds because
    // shouldEnterMiryoState checked it. Any other brand, or missing data, goes to Idle with a
    // plain failure.
    return if (shouldEnterMiryoState(id, data)) {
      enterStateAndLog(
          TmnState.WaitingForStartingMiryo(data!!), TmnEventValue.SHOULD_ENTER_MIRYO,
          mapFailureMiryoOutput(failed, data)
      )
    } else {
      enterStateAndLog(
          TmnState.Idle(), TmnEventValue.SHOULD_NOT_ENTER_MIRYO,
          mapFailureTmnTransactionOutput(failed))
    }
  }

  /**
   * Only Suica enters [TmnState.WaitingForStartingMiryo], and only when after-write-notify data
   * is available.
   */
  private fun shouldEnterMiryoState(
    id: CrsTmnBrandId,
    data: RealTmnTransactionWorkflow.AfterWriteNotifyData?
  ) = data != null && id == TMN_BRAND_ID_SUICA

  /**
   * Any CardReaderError becomes ActiveCardReaderDisconnected, whatever its details.
   */
  private fun mapFailureTmnTransactionOutput(failed: TmnTransactionOutput.Failed): TmnOutput {
    return when (failed) {
      is TmnTransactionOutput.Failed.NetworkError -> Failed.NetworkError(failed.errorMessage)
      is TmnTransactionOutput.Failed.CardReaderError -> Failed.ActiveCardReaderDisconnected
    }
  }

  /**
   * Maps a transaction failure to the Miryo output carrying the balance before the write and the amount.
   */
  private fun mapFailureMiryoOutput(
    failed: TmnTransactionOutput.Failed,
    data: RealTmnTransactionWorkflow.AfterWriteNotifyData
  ): MiryoOutput {
    // The card reader case also reports whether an e-money compatible reader exists, checked at
    // the moment of mapping.
    return when (failed) {
      is TmnTransactionOutput.Failed.NetworkError -> MiryoOutput.NetworkErrorInMiryo(data.beforeBalance, data.amount)
      is TmnTransactionOutput.Failed.CardReaderError -> MiryoOutput.ActiveCardReaderDisconnectedInMiryo(
          data.beforeBalance, data.amount, cardReaderHelper.hasEmoneyCompatibleReader())
    }
  }

  /**
   * Each state change made through this helper is logged to Timber and queued for analytics before
   * the action is returned.
   */
  private fun enterStateAndLog(
    state: TmnState,
    reason: TmnEventValue,
    output: TmnOutput? = null
  ): WorkflowAction<TmnState, TmnOutput> {
    val stateTransitionEvent = String.format(
        "TMN Starter Workflow State Transition: %s Reason: %s", state::class.java.simpleName,
        reason.name)
    Timber.i(stateTransitionEvent)
    analytics.addEvent(TmnStateTransitionEvent(stateTransitionEvent))
    return WorkflowAction.enterState(state, output)
  }

  /**
   * Idle may carry a cancel request. StartingPayment carries optional after-write data, while
   * WaitingForStartingMiryo requires it.
   */
  sealed class TmnState {
    data class Idle(val cancelPayment: Boolean = false) : TmnState()

    data class StartingPayment(
      val afterWriteNotifyData: RealTmnTransactionWorkflow.AfterWriteNotifyData? = null
    ) : TmnState()

    data class WaitingForStartingMiryo(
      val afterWriteNotifyData: RealTmnTransactionWorkflow.AfterWriteNotifyData
    ) : TmnState()
  }
}
