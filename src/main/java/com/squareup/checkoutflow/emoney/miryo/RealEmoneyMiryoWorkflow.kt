/*
 * Runs a Miryo recovery flow for a Suica emoney payment. The state picks one of four screens: an
 * unresolved error screen, a tap prompt, or one of two processing screens, each wrapped as a
 * legacy screen. Display messages from the card reader arrive through one long-running worker and
 * either move the state forward or end the flow with an output saying whether money moved.
 * Unresolved and WaitingForTap can add a cancel-confirmation dialog over the body. Discarding
 * emits Cancel, and keeping returns to the same state without the dialog. State is never
 * snapshotted, so initialState rebuilds it from input alone.
 */
package com.squareup.checkoutflow.emoney.miryo

import com.squareup.cardreader.lcr.CrsTmnMessage.TMN_MSG_MIRYO_RESULT_FAILURE
import com.squareup.cardreader.lcr.CrsTmnMessage.TMN_MSG_MIRYO_RESULT_SUCCESS
import com.squareup.cardreader.lcr.CrsTmnMessage.TMN_MSG_ONLINE_PROCESSING
import com.squareup.cardreader.lcr.CrsTmnMessage.TMN_MSG_PROCESSING_TRANSACTION
import com.squareup.cardreader.lcr.CrsTmnMessage.TMN_MSG_WAITING
import com.squareup.checkoutflow.emoney.EmoneyIconFactory
import com.squareup.checkoutflow.emoney.miryo.EmoneyMiryoOutput.Cancel
import com.squareup.checkoutflow.emoney.miryo.EmoneyMiryoOutput.MoneyMoved
import com.squareup.checkoutflow.emoney.miryo.EmoneyMiryoOutput.NoMoneyMoved
import com.squareup.checkoutflow.emoney.miryo.EmoneyMiryoOutput.Restart
import com.squareup.checkoutflow.emoney.miryo.EmoneyMiryoOutput.StartMiryoOnReader
import com.squareup.checkoutflow.emoney.miryo.EmoneyMiryoState.CheckingBalance
import com.squareup.checkoutflow.emoney.miryo.EmoneyMiryoState.CheckingResult
import com.squareup.checkoutflow.emoney.miryo.EmoneyMiryoState.Unresolved
import com.squareup.checkoutflow.emoney.miryo.EmoneyMiryoState.WaitingForTap
import com.squareup.checkoutflow.emoney.paymentprocessing.EmoneyPaymentProcessingScreen
import com.squareup.checkoutflow.emoney.paymentprocessing.EmoneyPaymentProcessingScreen.ScreenState
import com.squareup.checkoutflow.emoney.paymentprocessing.EmoneyPaymentProcessingScreen.ScreenState.MiryoError
import com.squareup.checkoutflow.emoney.paymentprocessing.EmoneyPaymentProcessingScreen.ScreenState.MiryoError.MiryoInteractions.HasAttemptedMiryo
import com.squareup.checkoutflow.emoney.paymentprocessing.EmoneyPaymentProcessingScreen.ScreenState.MiryoError.MiryoInteractions.HasNotAttemptedMiryo
import com.squareup.checkoutflow.emoney.paymentprocessing.EmoneyPaymentProcessingScreen.ScreenState.MiryoError.MiryoInteractions.NoValidReaderConnected
import com.squareup.checkoutflow.emoney.paymentprocessing.EmoneyPaymentProcessingScreen.ScreenState.Processing
import com.squareup.checkoutflow.emoney.paymentprocessing.EmoneyPaymentProcessingScreen.ScreenState.ReadyForTap
import com.squareup.checkoutflow.emoney.paymentprocessing.EmoneyPaymentProcessingScreen.TransactionType.Miryo
import com.squareup.checkoutflow.selecttender.tenderoption.EmoneyBrand.Suica
import com.squareup.container.PosLayering
import com.squareup.container.toPosLayer
import com.squareup.money.MoneyBuilder
import com.squareup.tmn.TmnObservablesHelper
import io.reactivex.BackpressureStrategy
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.reactive.asFlow
import shadow.com.squareup.workflow.RenderContext
import shadow.com.squareup.workflow.Snapshot
import shadow.com.squareup.workflow.StatefulWorkflow
import shadow.com.squareup.workflow.asWorker
import shadow.com.squareup.workflow.Worker
import shadow.com.squareup.workflow.WorkflowAction.Companion.emitOutput
import shadow.com.squareup.workflow.WorkflowAction.Companion.enterState
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.WorkflowInput
import shadow.com.squareup.workflow.legacy.asLegacyScreenKey

class RealEmoneyMiryoWorkflow @Inject constructor(
  tmnObservablesHelper: TmnObservablesHelper,
  private val emoneyIconFactory: EmoneyIconFactory
) : StatefulWorkflow<EmoneyMiryoInput, EmoneyMiryoState, EmoneyMiryoOutput, Map<PosLayering, Screen<*, *>>>(),
  EmoneyMiryoWorkflow {

  /**
   * The reader's display requests are buffered rather than dropped while collected as a Flow. The
   * worker is built once per workflow instance, and that same worker object is handed to
   * runningWorker on every render.
   */
  private val displayRequestWorker =
    tmnObservablesHelper.displayRequestObservable
        .toFlowable(BackpressureStrategy.BUFFER)
        .asFlow()
        .asCompletableWorker()

  override fun initialState(
    input: EmoneyMiryoInput,
    snapshot: Snapshot?
  ): EmoneyMiryoState {
    // When shouldShowUnresolved is set, the flow starts on the error screen as a first attempt,
    // which offers only a Miryo retry. Otherwise it starts on the checking-result screen and waits
    // for reader messages.
    return if (input.shouldShowUnresolved) {
      Unresolved(isFirstMiryo = true)
    } else {
      CheckingResult
    }
  }

  override fun snapshotState(state: EmoneyMiryoState): Snapshot {
    return Snapshot.EMPTY
  }

  override fun onPropsChanged(
    old: EmoneyMiryoInput,
    new: EmoneyMiryoInput,
    state: EmoneyMiryoState
  ): EmoneyMiryoState {
    // Props changes are ignored while the unresolved Miryo screen is showing.
    if (state !is Unresolved) {
      // Only transitions count. For example, hasValidReaderConnected going from true to false, or
      // shouldShowUnresolved going from false to true, yields Unresolved(). A reader reconnecting
      // (false to true) keeps the current state.
      val emitErrorState =
        (old.hasValidReaderConnected != new.hasValidReaderConnected &&
            !new.hasValidReaderConnected) ||
            (old.shouldShowUnresolved != new.shouldShowUnresolved &&
                new.shouldShowUnresolved)

      return if (emitErrorState) {
        Unresolved()
      } else {
        state
      }
    } else {
      return state
    }
  }

  override fun render(
    input: EmoneyMiryoInput,
    state: EmoneyMiryoState,
    context: RenderContext<EmoneyMiryoState, EmoneyMiryoOutput>
  ): Map<PosLayering, Screen<*, *>> {
    val screen = when (state) {
      is Unresolved -> {
        // A missing valid reader takes precedence; only when a reader is present does isFirstMiryo
        // choose between the retry-only and the retry-or-check variants.
        val miryoInteraction = when {
          !input.hasValidReaderConnected -> NoValidReaderConnected(
              goBackToShowReaderPrompt = context.onEvent {
                // isFirstMiryo is carried into the dialog state so that keeping from the dialog
                // restores the same error variant.
                enterState(Unresolved(showDialog = true, isFirstMiryo = state.isFirstMiryo))
              }
          )
          state.isFirstMiryo -> {
            HasNotAttemptedMiryo(
                tryMiryo = context.onEvent {
                  // Switching to CheckingResult and emitting StartMiryoOnReader together lets the
                  // parent start Miryo while this workflow shows a processing screen until reader
                  // messages arrive.
                  enterState(
                      CheckingResult,
                      StartMiryoOnReader
                  )
                }
            )
          }
          else -> HasAttemptedMiryo(
              tryMiryo = context.onEvent {
                enterState(
                    CheckingResult,
                    StartMiryoOnReader
                )
              },
              checkBalance = context.onEvent {
                // This enters the dialog form of Unresolved without passing isFirstMiryo, so that
                // field takes its default value.
                enterState(Unresolved(showDialog = true))
              }
          )
        }

        // The error screen passes false for showingBalanceCheck, while every other screen here
        // uses the default of true.
        getScreen(
            MiryoError(
                previousBalance = input.previousBalance,
                miryoInteractions = miryoInteraction
            ),
            input,
            false
        )
      }
      is WaitingForTap -> getScreen(
          ReadyForTap(
              onCancel = context.onEvent {
                // Cancelling from the tap prompt does not leave the flow; it first shows the
                // confirmation dialog.
                enterState(WaitingForTap(showDialog = true))
              },
              emoneyIconFactory = emoneyIconFactory
          ),
          input
      )
      // The CheckingBalance state renders Processing.Generic, while the CheckingResult state below
      // renders Processing.CheckingBalance.
      CheckingBalance -> getScreen(Processing.Generic, input)
      CheckingResult -> getScreen(Processing.CheckingBalance, input)
    }

    return when (state) {
      is Unresolved -> {
        if (state.showDialog) {
          // cancelState omits showDialog, so choosing keep returns to this screen with the dialog
          // removed.
          context.createDialogStack(
              screen = screen,
              cancelState = Unresolved(
                  isFirstMiryo = state.isFirstMiryo
              )
          )
        } else {
          screen.toPosLayer(PosLayering.BODY)
        }
      }
      is WaitingForTap -> {
        if (state.showDialog) {
          context.createDialogStack(
              screen = screen,
              cancelState = WaitingForTap(false)
          )
        } else {
          screen.toPosLayer(PosLayering.BODY)
        }
      }
      else -> screen.toPosLayer(PosLayering.BODY)
    }.also {
      // React to tmn display messages.
      context.runningWorker(displayRequestWorker) {
        // Message mapping works as follows: WAITING shows the tap prompt, and
        // PROCESSING_TRANSACTION or ONLINE_PROCESSING shows CheckingBalance. Any message not
        // listed resets to Unresolved() and emits Restart.
        when (it.displayRequest) {
          TMN_MSG_WAITING -> enterState(WaitingForTap(false))
          TMN_MSG_PROCESSING_TRANSACTION,
          TMN_MSG_ONLINE_PROCESSING -> enterState(CheckingBalance)
          // Result messages end the flow by emitting the whole display request and leave the state
          // unchanged.
          TMN_MSG_MIRYO_RESULT_SUCCESS -> emitOutput(MoneyMoved(it))
          TMN_MSG_MIRYO_RESULT_FAILURE -> emitOutput(NoMoneyMoved(it))
          else -> enterState(Unresolved(), Restart)
        }
      }
    }
  }

  /**
   * Give a [ScreenState], [EmoneyMiryoInput.money], and [Suica] and get
   * an emoney transaction screen back.
   *
   * This will return an [EmoneyPaymentProcessingScreen] inside a legacy screen
   * hierarchy.
   */
  private fun getScreen(
    screenState: ScreenState,
    props: EmoneyMiryoInput,
    showingBalanceCheck: Boolean = true
  ): Screen<*, *> {
    // The Suica brand always carries a zero amount in the currency of props.money; the transaction
    // amount itself is props.money.
    val screen = EmoneyPaymentProcessingScreen(
        screenState = screenState,
        transactionType = Miryo(
            transactionAmount = props.money,
            showingBalanceCheck = showingBalanceCheck
        ),
        emoneyBrand = Suica(MoneyBuilder.of(0, props.money.currency_code))
    )
    // Events travel through callbacks held in the screen state, so the legacy WorkflowInput is
    // disabled.
    return Screen(
        EmoneyPaymentProcessingScreen::class.asLegacyScreenKey(""),
        screen,
        WorkflowInput.disabled()
    )
  }

  /**
   * Render a dialog stack asking the user to confirm they want to cancel.
   */
  private fun RenderContext<EmoneyMiryoState, EmoneyMiryoOutput>.createDialogStack(
    screen: Screen<*, *>,
    cancelState: EmoneyMiryoState
  ): Map<PosLayering, Screen<*, *>> {
    // Discard emits Cancel to the parent, and keep re-enters the caller's cancelState.
    val dialogScreen = MiryoCancelScreen(
        onDiscard = onEvent { emitOutput(Cancel) },
        onKeep = onEvent { enterState(cancelState) }
    )
    val dialog = Screen(
        MiryoCancelScreen::class.asLegacyScreenKey(""),
        dialogScreen,
        WorkflowInput.disabled()
    )
    // The dialog is layered above the given body screen, so the underlying screen stays rendered
    // behind it.
    return PosLayering.dialogStack(screen, dialog = dialog)
  }

  /**
   * This only forwards to asWorker, fixing the element type through the reified parameter.
   */
  private inline fun <reified E : Any> Flow<E>.asCompletableWorker(): Worker<E> {
    return asWorker()
  }
}
