/*
 * Runs an e-money card balance check by rendering a payment-processing screen for the current
 * state, alongside a TMN child workflow and a worker that listens for reader display requests.
 * Rendering in ReaderNotReady tells the child to start. Display-request events then move the state
 * through waiting for a tap, checking, complete, retap or error. The child's output covers network
 * failure and reader disconnection. Screen callbacks emit Cancel or Complete, or go back to
 * ReaderNotReady on retry.
 */
package com.squareup.checkoutflow.emoney.checkbalance

import com.squareup.cardreader.lcr.CrsTmnMessage
import com.squareup.checkoutflow.emoney.EmoneyBrandUtil
import com.squareup.checkoutflow.emoney.EmoneyErrorMessage
import com.squareup.checkoutflow.emoney.EmoneyIconFactory
import com.squareup.checkoutflow.emoney.checkbalance.EmoneyCheckBalanceOutput.Cancel
import com.squareup.checkoutflow.emoney.checkbalance.EmoneyCheckBalanceOutput.Complete
import com.squareup.checkoutflow.emoney.checkbalance.EmoneyCheckBalanceState.CheckBalanceComplete
import com.squareup.checkoutflow.emoney.checkbalance.EmoneyCheckBalanceState.CheckBalanceError
import com.squareup.checkoutflow.emoney.checkbalance.EmoneyCheckBalanceState.CheckingBalance
import com.squareup.checkoutflow.emoney.checkbalance.EmoneyCheckBalanceState.ReaderDisconnected
import com.squareup.checkoutflow.emoney.checkbalance.EmoneyCheckBalanceState.ReaderNotReady
import com.squareup.checkoutflow.emoney.checkbalance.EmoneyCheckBalanceState.WaitingForRetap
import com.squareup.checkoutflow.emoney.checkbalance.EmoneyCheckBalanceState.WaitingForTap
import com.squareup.checkoutflow.emoney.paymentprocessing.EmoneyPaymentProcessingScreen
import com.squareup.checkoutflow.emoney.paymentprocessing.EmoneyPaymentProcessingScreen.ScreenState.BalanceComplete
import com.squareup.checkoutflow.emoney.paymentprocessing.EmoneyPaymentProcessingScreen.ScreenState.Processing
import com.squareup.checkoutflow.emoney.paymentprocessing.EmoneyPaymentProcessingScreen.ScreenState.Processing.ReceivingError
import com.squareup.checkoutflow.emoney.paymentprocessing.EmoneyPaymentProcessingScreen.ScreenState.ReadyForTap
import com.squareup.checkoutflow.emoney.paymentprocessing.EmoneyPaymentProcessingScreen.ScreenState.ReaderNotConnected
import com.squareup.checkoutflow.emoney.paymentprocessing.EmoneyPaymentProcessingScreen.ScreenState.Retap
import com.squareup.checkoutflow.emoney.paymentprocessing.EmoneyPaymentProcessingScreen.ScreenState.RetryableError
import com.squareup.checkoutflow.emoney.paymentprocessing.EmoneyPaymentProcessingScreen.ScreenState.StartingReader
import com.squareup.dipper.events.TmnEvent
import com.squareup.money.MoneyBuilder
import com.squareup.tmn.Action
import com.squareup.tmn.TmnInput
import com.squareup.tmn.TmnObservablesHelper
import com.squareup.tmn.TmnOutput
import com.squareup.tmn.TmnStarterWorkflow
import com.squareup.tmn.TmnTransactionType
import com.squareup.util.removeNonDigits
import io.reactivex.BackpressureStrategy
import javax.inject.Inject
import kotlinx.coroutines.reactive.asFlow
import shadow.com.squareup.workflow.RenderContext
import shadow.com.squareup.workflow.Snapshot
import shadow.com.squareup.workflow.StatefulWorkflow
import shadow.com.squareup.workflow.asWorker
import shadow.com.squareup.workflow.Worker
import shadow.com.squareup.workflow.WorkflowAction.Companion.emitOutput
import shadow.com.squareup.workflow.WorkflowAction.Companion.enterState
import shadow.com.squareup.workflow.WorkflowAction.Companion.noAction
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.WorkflowInput
import shadow.com.squareup.workflow.legacy.asLegacyScreenKey

internal class RealEmoneyCheckBalanceWorkflow @Inject constructor(
  private val tmnWorkflow: TmnStarterWorkflow,
  tmnObservablesHelper: TmnObservablesHelper,
  private val emoneyIconFactory: EmoneyIconFactory,
) :
  StatefulWorkflow<
    EmoneyCheckBalanceInput, EmoneyCheckBalanceState, EmoneyCheckBalanceOutput, Screen<*, *>
    >(),
  EmoneyCheckBalanceWorkflow {

  /**
   * The snapshot is ignored, so every start or restore begins at ReaderNotReady and the reader is
   * started again.
   */
  override fun initialState(input: EmoneyCheckBalanceInput, snapshot: Snapshot?) =
    ReaderNotReady

  /**
   * No state is saved, which matches initialState never reading a snapshot.
   */
  override fun snapshotState(state: EmoneyCheckBalanceState) = Snapshot.EMPTY

  override fun render(
    input: EmoneyCheckBalanceInput,
    state: EmoneyCheckBalanceState,
    context: RenderContext<
      EmoneyCheckBalanceState, EmoneyCheckBalanceOutput
      >
  ): Screen<*, *> {
    // Only the ReaderNotReady branch changes this to StartPayment, so the child is asked to start
    // only on a render in that state. Every other render passes NoOp.
    var action: Action = Action.NoOp
    val screen =
      EmoneyPaymentProcessingScreen(
        screenState = when (state) {
          // Entering this state, whether at start or after a retry, is what triggers the start
          // request sent by renderTmnWorkflow below.
          ReaderNotReady -> {
            action = Action.StartPayment
            StartingReader(
              onCancel = context.onEvent {
                emitOutput(Cancel)
              }
            )
          }
          ReaderDisconnected -> {
            ReaderNotConnected(
              onCancel = context.onEvent {
                emitOutput(Cancel)
              }
            )
          }
          WaitingForTap ->
            ReadyForTap(
              onCancel = context.onEvent {
                emitOutput(Cancel)
              },
              emoneyIconFactory = emoneyIconFactory
            )
          is WaitingForRetap ->
            Retap(
              errorMessage = state.errorMessage,
              emoneyIconFactory = emoneyIconFactory
            )
          is CheckingBalance.NoAuthOrReaderResponse ->
            Processing.CheckingBalance
          is CheckingBalance.ReceivedRetryableErrorMessage ->
            ReceivingError
          is CheckBalanceComplete ->
            BalanceComplete(
              balance = state.balance,
              onComplete = context.onEvent {
                emitOutput(Complete)
              }
            )
          is CheckBalanceError ->
            RetryableError(
              errorTitle = null,
              errorMessage = state.errorMessage,
              onRetry = context.onEvent {
                // Retry goes back to ReaderNotReady, whose next render sets StartPayment again and
                // restarts the reader.
                enterState(ReaderNotReady)
              },
              onCancel = context.onEvent {
                emitOutput(Cancel)
              }
            )
        },
        transactionType = EmoneyPaymentProcessingScreen.TransactionType.CheckBalance,
        emoneyBrand = input.brand
      )

    // Both calls run on every render, whatever the state. Workers and children that a render pass
    // does not run are stopped by the workflow runtime, so skipping either would end the
    // display-request stream or the TMN session.
    context.handleDisplayRequest(input)
    context.renderTmnWorkflow(input, action)

    return Screen(
      EmoneyPaymentProcessingScreen::class.asLegacyScreenKey(""),
      screen,
      WorkflowInput.disabled()
    )
  }

  /**
   * Created once per workflow instance and passed unchanged on each render, so the runtime treats
   * it as the same worker and keeps it running. BUFFER queues display events that arrive faster
   * than they are handled instead of dropping them.
   */
  private val displayRequestWorker: Worker<TmnEvent.OnTmnDisplayRequestEvent> =
    tmnObservablesHelper.displayRequestObservable.toFlowable(BackpressureStrategy.BUFFER).asFlow()
      .asWorker()

  private fun RenderContext<EmoneyCheckBalanceState, EmoneyCheckBalanceOutput>.handleDisplayRequest(
    input: EmoneyCheckBalanceInput
  ) {
    // Every display event replaces the state, which causes a re-render with the matching screen.
    runningWorker(
      displayRequestWorker,
    ) { result ->
      val state = when (result.displayRequest) {
        CrsTmnMessage.TMN_MSG_WAITING -> WaitingForTap
        // Both processing messages map to the same checking-balance state, which keeps the event
        // that caused it.
        CrsTmnMessage.TMN_MSG_PROCESSING_TRANSACTION,
        CrsTmnMessage.TMN_MSG_ONLINE_PROCESSING -> CheckingBalance.NoAuthOrReaderResponse(result)
        // Only this message produces a balance. Only the retap message gets its own state, and any
        // unlisted message becomes a retryable error that shows the reader's message.
        CrsTmnMessage.TMN_MSG_COMPLETE_NORMAL_CHECK_BAL -> {
          // Non-digit characters are stripped before parsing. For example, "12,345" becomes 12345.
          // An empty result, or one too large for a Long, yields null, and checkNotNull then
          // throws IllegalStateException.
          val balance = checkNotNull(
            result.balance.removeNonDigits().toLongOrNull()
          ) { "Invalid balance value received for card" }

          // The parsed number is paired with the currency from the input to build the displayed
          // balance.
          CheckBalanceComplete(
            balance = MoneyBuilder.of(
              balance,
              input.currency
            )
          )
        }
        CrsTmnMessage.TMN_MSG_RETAP_WAITING ->
          WaitingForRetap(
            EmoneyErrorMessage.ReaderMessage(result.displayRequest)
          )
        else ->
          CheckBalanceError(
            EmoneyErrorMessage.ReaderMessage(result.displayRequest)
          )
      }
      enterState(state)
    }
  }

  private fun RenderContext<
    EmoneyCheckBalanceState, EmoneyCheckBalanceOutput
    >.renderTmnWorkflow(
    input: EmoneyCheckBalanceInput,
    action: Action
  ) {
    // Runs the TMN starter as a check-balance transaction for the input's brand. The authorized
    // amount is zero because a balance check authorizes no amount.
    renderChild(
      tmnWorkflow,
      TmnInput(
        tmnTransactionType = TmnTransactionType.CheckBalance,
        brandId = EmoneyBrandUtil.getTmnBrandId(input.brand),
        amountAuthorized = 0,
        action
      )
    ) { result: TmnOutput ->
      return@renderChild when (result) {
        is TmnOutput.Failed.NetworkError -> {
          // A network failure becomes a retryable error with a generic message, and its retry path
          // restarts the reader.
          enterState(CheckBalanceError(EmoneyErrorMessage.GenericNetworkErrorMessage))
        }
        is TmnOutput.Failed.ActiveCardReaderDisconnected -> {
          // Losing the active reader shows the not-connected screen, whose only way out is Cancel.
          enterState(ReaderDisconnected)
        }
        is TmnOutput.Completed -> noAction()
        is TmnOutput.CardReaderConnectionChanged -> noAction()
        else -> error("Unsupported result from peripheral layer")
      }
    }
  }
}
