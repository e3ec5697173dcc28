/*
 * Runs an e-money card payment as a state machine over EmoneyPaymentProcessingState, starting in
 * PaymentIdle(ReaderNotReady). On each render, runWorkersAndChildren declares the workers and the
 * TmnStarterWorkflow child that fit the current state. Those are the reader's display-request and
 * auth-request streams and the server results from EmoneyAddTenderProcessor. Their handlers return
 * transitions built by performEnterState, which logs each change and queues it for analytics.
 * render then turns the state into a body screen, a body with a cancel dialog, or, in InMiryo, the
 * EmoneyMiryoWorkflow child's rendering. Reader auth data triggers addTender, and later reader
 * messages and server results together decide between completion, retry and fatal error.
 */
package com.squareup.checkoutflow.emoney.paymentprocessing

import com.squareup.cardreader.dipper.ReaderIssueScreenRequestSink
import com.squareup.cardreader.lcr.CrsTmnMessage
import com.squareup.cardreader.ui.api.ReaderIssueScreenRequest
import com.squareup.checkoutflow.datamodels.payment.DanglingAuth
import com.squareup.checkoutflow.datamodels.payment.DanglingMiryo
import com.squareup.checkoutflow.emoney.EmoneyBrandUtil
import com.squareup.checkoutflow.emoney.EmoneyErrorMessage.CurrentBalanceMessage
import com.squareup.checkoutflow.emoney.EmoneyErrorMessage.GenericMessage
import com.squareup.checkoutflow.emoney.EmoneyErrorMessage.GenericNetworkErrorMessage
import com.squareup.checkoutflow.emoney.EmoneyErrorMessage.ReaderMessage
import com.squareup.checkoutflow.emoney.EmoneyErrorMessage.ServerMessage
import com.squareup.checkoutflow.emoney.EmoneyIconFactory
import com.squareup.checkoutflow.emoney.miryo.EmoneyMiryoInput
import com.squareup.checkoutflow.emoney.miryo.EmoneyMiryoOutput
import com.squareup.checkoutflow.emoney.miryo.EmoneyMiryoWorkflow
import com.squareup.checkoutflow.emoney.paymentprocessing.EmoneyPaymentProcessingResult.EmoneyAbort
import com.squareup.checkoutflow.emoney.paymentprocessing.EmoneyPaymentProcessingScreen.ScreenState
import com.squareup.checkoutflow.emoney.paymentprocessing.EmoneyPaymentProcessingScreen.ScreenState.ReaderNotConnected
import com.squareup.checkoutflow.emoney.paymentprocessing.EmoneyPaymentProcessingScreen.ScreenState.ReadyForTap
import com.squareup.checkoutflow.emoney.paymentprocessing.EmoneyPaymentProcessingScreen.ScreenState.Retap
import com.squareup.checkoutflow.emoney.paymentprocessing.EmoneyPaymentProcessingScreen.ScreenState.StartingReader
import com.squareup.checkoutflow.emoney.paymentprocessing.EmoneyPaymentProcessingScreen.TransactionType
import com.squareup.checkoutflow.emoney.paymentprocessing.EmoneyPaymentProcessingState.CancelRequested
import com.squareup.checkoutflow.emoney.paymentprocessing.EmoneyPaymentProcessingState.InMiryo
import com.squareup.checkoutflow.emoney.paymentprocessing.EmoneyPaymentProcessingState.PaymentComplete
import com.squareup.checkoutflow.emoney.paymentprocessing.EmoneyPaymentProcessingState.PaymentError
import com.squareup.checkoutflow.emoney.paymentprocessing.EmoneyPaymentProcessingState.PaymentError.EmoneyErrorType.AuthOnlyRetryablePaymentError
import com.squareup.checkoutflow.emoney.paymentprocessing.EmoneyPaymentProcessingState.PaymentError.EmoneyErrorType.FatalPaymentError
import com.squareup.checkoutflow.emoney.paymentprocessing.EmoneyPaymentProcessingState.PaymentError.EmoneyErrorType.RetryablePaymentError
import com.squareup.checkoutflow.emoney.paymentprocessing.EmoneyPaymentProcessingState.PaymentIdle
import com.squareup.checkoutflow.emoney.paymentprocessing.EmoneyPaymentProcessingState.PaymentIdle.EmoneyIdleType.ReaderDisconnected
import com.squareup.checkoutflow.emoney.paymentprocessing.EmoneyPaymentProcessingState.PaymentIdle.EmoneyIdleType.ReaderNotReady
import com.squareup.checkoutflow.emoney.paymentprocessing.EmoneyPaymentProcessingState.PaymentIdle.EmoneyIdleType.WaitingForTap
import com.squareup.checkoutflow.emoney.paymentprocessing.EmoneyPaymentProcessingState.ProcessingPayment
import com.squareup.checkoutflow.emoney.paymentprocessing.EmoneyPaymentProcessingState.ProcessingPayment.NoAuthOrReaderResponse
import com.squareup.checkoutflow.emoney.paymentprocessing.EmoneyPaymentProcessingState.ProcessingPayment.ReceivedRetryableErrorMessage
import com.squareup.checkoutflow.emoney.paymentprocessing.EmoneyPaymentProcessingState.ProcessingPayment.SuccessfulAuthResponseOnly
import com.squareup.checkoutflow.emoney.paymentprocessing.EmoneyPaymentProcessingState.ProcessingPayment.SuccessfulReaderResponseOnly
import com.squareup.checkoutflow.emoney.paymentprocessing.EmoneyPaymentProcessingState.WaitingForRetap
import com.squareup.container.PosLayering
import com.squareup.container.PosLayering.BODY
import com.squareup.container.toPosLayer
import com.squareup.money.MoneyBuilder
import com.squareup.protos.client.bills.AddTendersResponse
import com.squareup.protos.common.CurrencyCode
import com.squareup.protos.common.Money
import com.squareup.receiving.FailureMessage
import com.squareup.receiving.FailureMessageFactory
import com.squareup.receiving.StandardReceiver.SuccessOrFailure
import com.squareup.receiving.StandardReceiver.SuccessOrFailure.HandleSuccess
import com.squareup.receiving.StandardReceiver.SuccessOrFailure.ShowFailure
import com.squareup.sdk.reader.api.R
import com.squareup.tmn.Action
import com.squareup.tmn.Action.CancelPayment
import com.squareup.tmn.Action.NoOp
import com.squareup.tmn.EmoneyAnalyticsLogger
import com.squareup.tmn.TmnInput
import com.squareup.tmn.TmnObservablesHelper
import com.squareup.tmn.TmnOutput
import com.squareup.tmn.TmnOutput.CardReaderConnectionChanged
import com.squareup.tmn.TmnOutput.Failed
import com.squareup.tmn.TmnOutput.MiryoOutput.ActiveCardReaderDisconnectedInMiryo
import com.squareup.tmn.TmnOutput.MiryoOutput.NetworkErrorInMiryo
import com.squareup.tmn.TmnOutput.MiryoOutput.TmnErrorInMiryo
import com.squareup.tmn.TmnStarterWorkflow
import com.squareup.tmn.TmnTransactionType.Miryo
import com.squareup.tmn.TmnTransactionType.Payment
import com.squareup.util.removeNonDigits
import javax.inject.Inject
import shadow.com.squareup.workflow.LifecycleWorker
import shadow.com.squareup.workflow.RenderContext
import shadow.com.squareup.workflow.Snapshot
import shadow.com.squareup.workflow.StatefulWorkflow
import shadow.com.squareup.workflow.WorkflowAction
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.asLegacyScreen
import shadow.com.squareup.workflow.runningWorker
import shadow.com.squareup.workflow.rx2.asWorker
import shadow.timber.log.Timber

/**
 * Keeps no progress of its own beyond the worker fields below. Everything lives in the workflow
 * state, and snapshotState saves nothing, so a restored workflow starts again from initialState.
 */
class RealEmoneyPaymentProcessingWorkflow @Inject constructor(
  private val tmnWorkflow: TmnStarterWorkflow,
  private val miryoWorkflow: EmoneyMiryoWorkflow,
  tmnObservablesHelper: TmnObservablesHelper,
  private val failureMessageFactory: FailureMessageFactory,
  private val emoneyAddTenderProcessor: EmoneyAddTenderProcessor,
  private val analytics: EmoneyAnalyticsLogger,
  private val readerRequestSink: ReaderIssueScreenRequestSink,
  @DanglingMiryo private val danglingMiryo: DanglingAuth,
  private val emoneyIconFactory: EmoneyIconFactory
) : StatefulWorkflow<
    EmoneyPaymentProcessingInput,
    EmoneyPaymentProcessingState,
    EmoneyPaymentProcessingResult,
    Map<PosLayering, Screen<*, *>>>(), EmoneyPaymentProcessingWorkflow {

  // Ignores reader issue screen requests while this workflow is running.
  private val emptyReaderRequestHandler: (ReaderIssueScreenRequest) -> Unit = {}

  /**
   * Installs the empty reader-issue handler when it starts running and removes it when it stops.
   * It then flushes the analytics events queued by performEnterState and the auth-data handlers.
   * render declares it on every pass, so it runs for the whole life of this workflow.
   */
  private val lifecycleWorker = object : LifecycleWorker() {
    override fun onStarted() {
      readerRequestSink.setReaderIssueScreenRequestHandler(emptyReaderRequestHandler)
    }

    override fun onStopped() {
      readerRequestSink.unsetReaderIssueScreenRequestHandler(emptyReaderRequestHandler)
      analytics.sendEvents()
    }
  }
  /**
   * The three stream workers are fields, so every render declares the same instances. Whether each
   * one runs, and with which handler, depends on the branch chosen in runWorkersAndChildren.
   */
  private val displayRequestWorker = tmnObservablesHelper.displayRequestObservable
      .asWorker()
  /**
   * Emits reader requests whose cardData is passed to addTender.
   */
  private val authRequestWorker = tmnObservablesHelper.tmnAuthRequest
      .asWorker()
  /**
   * Emits SuccessOrFailure<AddTendersResponse> values, consumed by handleAuthResponse and
   * handleAuthResponseWithReaderResponse.
   */
  private val authResponseWorker = emoneyAddTenderProcessor.serverResponse
      .asWorker()

  /**
   * Ignores the input and snapshot. Every run starts idle with the reader not ready, so the first
   * render sends StartPayment to the TMN child.
   */
  override fun initialState(
    input: EmoneyPaymentProcessingInput,
    snapshot: Snapshot?
  ) = EmoneyPaymentProcessingState.PaymentIdle(ReaderNotReady)

  override fun snapshotState(state: EmoneyPaymentProcessingState) = Snapshot.EMPTY

  override fun render(
    input: EmoneyPaymentProcessingInput,
    state: EmoneyPaymentProcessingState,
    context: RenderContext<EmoneyPaymentProcessingState, in EmoneyPaymentProcessingResult>
  ): Map<PosLayering, Screen<*, *>> {
    // Declared first on every render, so the empty reader-issue handler stays installed for as
    // long as this workflow runs.
    context.runningWorker(lifecycleWorker)
    // The TMN child and stream workers are declared here. The exception is the EmoneyMiryoWorkflow
    // child, which is rendered in the InMiryo branch below. The rest of render only builds screens
    // and event handlers.
    runWorkersAndChildren(input, state, context)

    return when (state) {
      is PaymentIdle -> {
        // Cancel on an idle screen does not cancel at once. It re-enters the same idle type with
        // showingCancelDialog set, so the next render adds the confirmation dialog.
        val screenState = when (state.idleType) {
          ReaderNotReady -> StartingReader(
              onCancel = context.onEvent {
                performEnterState(
                  EmoneyPaymentProcessingState.PaymentIdle(ReaderNotReady, true),
                  "User clicked Cancel"
              )
            })
          ReaderDisconnected -> ReaderNotConnected(onCancel = context.onEvent {
            performEnterState(
              EmoneyPaymentProcessingState.PaymentIdle(ReaderDisconnected, true),
              "User clicked Cancel"
            )
          })
          WaitingForTap -> ReadyForTap(
              onCancel = context.onEvent {
                performEnterState(
                  EmoneyPaymentProcessingState.PaymentIdle(WaitingForTap, true),
                  "User clicked Cancel"
              )
            }, emoneyIconFactory = emoneyIconFactory)
        }
        val screenBody = createScreenBody(screenState, input)
        // Discard depends on the idle type. In WaitingForTap the state moves to CancelRequested,
        // where the TMN child gets CancelPaymentRequest and EmoneyAbort is emitted only on its
        // Completed output. For ReaderNotReady and ReaderDisconnected, EmoneyAbort is emitted at
        // once.
        if (state.showingCancelDialog) {
          val cancelAction: WorkflowAction<EmoneyPaymentProcessingState, EmoneyPaymentProcessingResult> =
            if (state.idleType == WaitingForTap) {
              WorkflowAction {
                performEnterState(
                    EmoneyPaymentProcessingState.CancelRequested,
                    "User clicked Cancel"
                )
                // performEnterState above is called only for its log line and analytics event, and
                // its returned action is not applied. The state is therefore assigned here, and
                // returning null emits no output.
                this.state = EmoneyPaymentProcessingState.CancelRequested
                null
              }
            } else {
              WorkflowAction { EmoneyAbort }
            }

          // Keep restores PaymentIdle of the same type without the dialog flag. The idle type's
          // class name becomes the dialog screen's tag.
          createDialogStack(
            context,
            screenBody,
            EmoneyPaymentProcessingState.PaymentIdle(state.idleType),
            state.idleType.javaClass.simpleName,
            cancelAction
          )
        } else {
          screenBody.toPosLayer(BODY)
        }
      }
      is EmoneyPaymentProcessingState.WaitingForRetap -> {
        // Shows the ReaderMessage built from the retap-waiting or different-card display request
        // that led to this state.
        val data = Retap(state.errorMessage, emoneyIconFactory = emoneyIconFactory)
        createSimpleScreen(data, input)
      }
      is EmoneyPaymentProcessingState.CancelRequested -> {
        val data = ScreenState.Processing.Cancelling
        createSimpleScreen(data, input)
      }
      is EmoneyPaymentProcessingState.ProcessingPayment.NoAuthOrReaderResponse -> {
        // An online-processing display request selects the online screen. A null request, as when
        // auth data has just arrived, or any other message selects the generic one.
        val data =
            if (state.tmnDisplayRequest?.displayRequest == CrsTmnMessage.TMN_MSG_ONLINE_PROCESSING) {
              ScreenState.Processing.Online
            } else {
              ScreenState.Processing.Generic
            }
        createSimpleScreen(data, input)
      }
      is EmoneyPaymentProcessingState.ProcessingPayment.SuccessfulAuthResponseOnly -> {
        // Same choice as above, using the display request kept when the server result arrived.
        val data =
            if (state.tmnDisplayRequest?.displayRequest == CrsTmnMessage.TMN_MSG_ONLINE_PROCESSING) {
              ScreenState.Processing.Online
            } else {
              ScreenState.Processing.Generic
            }
        createSimpleScreen(data, input)
      }
      is EmoneyPaymentProcessingState.ProcessingPayment.SuccessfulReaderResponseOnly -> {
        // Shown while handleAuthResponseWithReaderResponse waits for the server result for the
        // tender.
        createSimpleScreen(ScreenState.Processing.Authorizing, input)
      }
      is EmoneyPaymentProcessingState.ProcessingPayment.ReceivedRetryableErrorMessage -> {
        // The TMN child receives NoOp here. Its Completed output turns this state into a
        // RetryablePaymentError with the same message and balance.
        createSimpleScreen(ScreenState.Processing.ReceivingError, input)
      }
      is EmoneyPaymentProcessingState.PaymentComplete -> {
        // Continue is the only place EmoneySuccess is emitted. balance is null when the reader's
        // balance string held no digits.
        val data = ScreenState.Complete(
            balance = state.balance,
            fromMiryo = state.fromMiryo,
            onContinue = context.onEvent {
              WorkflowAction.emitOutput(EmoneyPaymentProcessingResult.EmoneySuccess)
            }
        )
        createSimpleScreen(data, input)
      }
      is EmoneyPaymentProcessingState.PaymentError -> {
        // Each error type builds its own buttons. Cancel re-enters the same error with
        // showingCancelDialog set, so the next render adds the dialog. FatalPaymentError offers no
        // Retry.
        val screenState = when (state.errorType) {
          is RetryablePaymentError -> ScreenState.RetryableError(
              balance = state.balance,
              errorMessage = state.errorMessage,
              onRetry = context.onEvent {
                // A full retry returns to PaymentIdle(ReaderNotReady), which makes the TMN child
                // send StartPayment again.
                performEnterState(
                  EmoneyPaymentProcessingState.PaymentIdle(ReaderNotReady),
                  "User clicked Retry"
                )
              },
              onCancel = context.onEvent {
                performEnterState(
                  EmoneyPaymentProcessingState.PaymentError(
                      RetryablePaymentError,
                      state.errorMessage,
                      state.balance,
                      showingCancelDialog = true
                  ), "User clicked Cancel"
              )
            })
          is AuthOnlyRetryablePaymentError -> ScreenState.RetryableError(
              balance = state.balance,
              errorMessage = state.errorMessage,
              onRetry = context.onEvent {
                // AuthOnlyRetryablePaymentError only arises from SuccessfulReaderResponseOnly.
                // Retry therefore re-sends the tender authorization and waits there again with the
                // same balance, without going back to the reader.
                emoneyAddTenderProcessor.authorizeTender(input.billPayment)
                performEnterState(
                  EmoneyPaymentProcessingState.ProcessingPayment.SuccessfulReaderResponseOnly(
                      state.balance
                  ),
                  "User clicked Retry"
              )
            },
              onCancel = context.onEvent {
                performEnterState(
                  EmoneyPaymentProcessingState.PaymentError(
                      AuthOnlyRetryablePaymentError,
                      state.errorMessage,
                      state.balance,
                      showingCancelDialog = true
                  ), "User clicked Cancel"
              )
            })
          is FatalPaymentError -> ScreenState.FatalError(
              balance = state.balance,
              errorMessage = state.errorMessage,
              onCancel = context.onEvent {
                performEnterState(
                  EmoneyPaymentProcessingState.PaymentError(
                      FatalPaymentError,
                      state.errorMessage,
                      state.balance,
                      showingCancelDialog = true
                  ), "User clicked Cancel"
              )
            })
        }
        val screenBody = createScreenBody(screenState, input)
        // For errors, Discard uses createDialogStack's default action and emits EmoneyAbort. Keep
        // re-enters the same error without the dialog flag.
        if (state.showingCancelDialog) {
          createDialogStack(
            context,
            screenBody,
            EmoneyPaymentProcessingState.PaymentError(state.errorType, state.errorMessage, state.balance),
            state.errorType.javaClass.simpleName
          )
        } else {
          screenBody.toPosLayer(BODY)
        }
      }
      is EmoneyPaymentProcessingState.InMiryo -> {
        // The Miryo child gets the sale amount and brand, plus the last known balance and the
        // reader and unresolved flags held in InMiryo.
        val miryoInput =
          EmoneyMiryoInput(
              money = input.money,
              brand = input.brand,
              previousBalance = state.balance,
              shouldShowUnresolved = state.shouldShowUnresolved,
              hasValidReaderConnected = state.hasValidReaderConnected,
          )
        // Most Miryo outputs produce a new InMiryo with shouldShowUnresolved cleared. Cancel
        // instead clears the dangling record and aborts, and NoMoneyMoved ends in a fatal error.
        context.renderChild(miryoWorkflow, miryoInput) { output ->
          when (output) {
            is EmoneyMiryoOutput.Cancel -> {
              danglingMiryo.clearLastAuth()
              WorkflowAction.emitOutput(EmoneyAbort)
            }
            is EmoneyMiryoOutput.Restart -> {
              // Restart gives the TMN child NoOp, while StartMiryoOnReader below gives it
              // StartPayment. runWorkersAndChildren reads this action from the state when
              // rendering the TMN child.
              performEnterState(
                  EmoneyPaymentProcessingState.InMiryo(
                      balance = state.balance,
                      hasValidReaderConnected = state.hasValidReaderConnected,
                      shouldShowUnresolved = false,
                      tmnWorkflowInputAction = Action.NoOp
                  ), "Miryo Restart"
              )
            }
            is EmoneyMiryoOutput.StartMiryoOnReader -> {
              performEnterState(
                  EmoneyPaymentProcessingState.InMiryo(
                      balance = state.balance,
                      hasValidReaderConnected = state.hasValidReaderConnected,
                      shouldShowUnresolved = false,
                      tmnWorkflowInputAction = Action.StartPayment
                  ), "Miryo Start Payment"
              )
            }
            is EmoneyMiryoOutput.NoMoneyMoved -> {
              danglingMiryo.clearLastAuth()
              // The dangling record is cleared and the current balance is shown as a fatal error.
              // If the balance string holds no digits, both the message and the state carry a null
              // balance.
              val balance = output.tmnEvent.balance.parseBalance(input.money.currency_code)
              val fatalError = EmoneyPaymentProcessingState.PaymentError(
                  FatalPaymentError, CurrentBalanceMessage(balance, true), balance
              )
              performEnterState(fatalError,"Miryo No money was moved")
            }
            is EmoneyMiryoOutput.MoneyMoved -> {
              // A parsed balance replaces the stored one. For example, "1,200" gives 1200, while a
              // string with no digits keeps state.balance.
              val balance = output.tmnEvent.balance.parseBalance(input.money.currency_code)
                  ?: state.balance
              performEnterState(
                  EmoneyPaymentProcessingState.InMiryo(
                      balance = balance,
                      hasValidReaderConnected = state.hasValidReaderConnected,
                      shouldShowUnresolved = false,
                      tmnWorkflowInputAction = Action.NoOp
                  ), "Miryo money was moved"
              )
            }
          }
        }
      }
    }
  }

  /**
   * Wraps a screen state as the only BODY layer, for states with no dialog.
   */
  private fun createSimpleScreen(data: ScreenState, input: EmoneyPaymentProcessingInput) =
    createScreenBody(data, input).toPosLayer(BODY)

  /**
   * Every screen presents the transaction as a Payment of input.money under input.brand.
   */
  private fun createScreenBody(data: ScreenState, input: EmoneyPaymentProcessingInput) =
    EmoneyPaymentProcessingScreen(data, TransactionType.Payment(input.money), input.brand)
        .asLegacyScreen()

  /**
   * Builds a body-plus-dialog stack. Discard runs the given action, which by default emits
   * EmoneyAbort. Keep re-enters the given state; callers pass the current state without the dialog
   * flag, so the dialog is gone on the next render.
   */
  private fun createDialogStack(
    context: RenderContext<EmoneyPaymentProcessingState, in EmoneyPaymentProcessingResult>,
    screenBody: Screen<*, *>,
    state: EmoneyPaymentProcessingState,
    screenTag: String,
    action: WorkflowAction<EmoneyPaymentProcessingState, EmoneyPaymentProcessingResult> = WorkflowAction.emitOutput(EmoneyAbort)
  ): Map<PosLayering, Screen<*, *>> {
    val dialogScreen = EmoneyPaymentProcessingCancelScreen(
        onDiscard = context.onEvent {
          action
        },
        onKeep = context.onEvent {
          performEnterState(state, "User dismissed cancel dialog")
        }
    ).asLegacyScreen(screenTag)
    return PosLayering.dialogStack(screenBody, dialog = dialogScreen)
  }

  /**
   * Chooses, per state, which stream workers run and which action the TMN child receives. A
   * worker's handler only receives values while some branch declares it. For example, auth
   * requests are handled only in WaitingForTap, CancelRequested and InMiryo.
   */
  private fun runWorkersAndChildren(
    input: EmoneyPaymentProcessingInput,
    state: EmoneyPaymentProcessingState,
    context: RenderContext<EmoneyPaymentProcessingState, in EmoneyPaymentProcessingResult>
  ) {
    // Most branches pass NoOp. Other commands go out only in these cases: ReaderNotReady sends
    // StartPayment, CancelRequested sends CancelPaymentRequest, FatalPaymentError sends
    // CancelPayment, and InMiryo uses the action stored in its state.
    val tmnWorkflowInputAction = NoOp
    when (state) {
      is PaymentIdle -> {
        when (state.idleType) {
          ReaderNotReady -> {
            // Before a tap, display requests decide between waiting, cancelling and failing.
            // showingCancelDialog is passed along so an open dialog survives the move to
            // WaitingForTap.
            handleDisplayRequestForBeforeTap(context, input, state.showingCancelDialog)
            renderTmnWorkflow(context, input, state, Action.StartPayment)
          }
          ReaderDisconnected -> {
            // With no reader, only the TMN child runs. Its CardReaderConnectionChanged output
            // brings the state back to ReaderNotReady.
            renderTmnWorkflow(context, input, state, tmnWorkflowInputAction)
          }
          WaitingForTap -> {
            // A tap's auth data starts the tender. The display worker also runs, so a cancel or
            // error message before any tap is still acted on.
            handleAuthDataFromReader(context, input)
            handleDisplayRequestForBeforeTap(context, input, state.showingCancelDialog)
            renderTmnWorkflow(context, input, state, tmnWorkflowInputAction)
          }
        }
      }
      // If auth data arrives before the cancel takes hold, the tender is still added and the flow
      // moves on to NoAuthOrReaderResponse. Otherwise EmoneyAbort is emitted when the TMN child
      // reports Completed.
      CancelRequested -> {
        handleAuthDataFromReader(context, input)
        // false means a WAITING message during cancelling returns to WaitingForTap with no dialog
        // shown.
        handleDisplayRequestForBeforeTap(context, input, false)
        renderTmnWorkflow(
            context,
            input,
            state,
            Action.CancelPaymentRequest,
            WorkflowAction { EmoneyAbort }
        )
      }
      is WaitingForRetap -> {
        // Retap keeps any server result already received. After the retap, reader messages are
        // matched against that result instead of waiting for the server again.
        if (state.authResponse != null) {
          handleDisplayRequestWithAuthResponse(context, input, state.authResponse)
        } else {
          handleDisplayRequestForProcessing(context, input)
          // With no server result yet, one that arrives during retap is stored in WaitingForRetap
          // with the same message. A non-retryable failure goes to FatalPaymentError instead.
          handleAuthResponse(context, input) { authResponse ->
            EmoneyPaymentProcessingState.WaitingForRetap(
                errorMessage = state.errorMessage,
                authResponse = authResponse
            )
          }
        }
        renderTmnWorkflow(context, input, state, tmnWorkflowInputAction)
      }
      is NoAuthOrReaderResponse -> {
        // Whichever side answers first decides the next state. A display request is handled by
        // handleDisplayRequestForProcessing. A server result moves to SuccessfulAuthResponseOnly
        // and keeps the last display request.
        handleDisplayRequestForProcessing(context, input)
        handleAuthResponse(context, input) { authResponse ->
          SuccessfulAuthResponseOnly(authResponse, state.tmnDisplayRequest)
        }
        renderTmnWorkflow(context, input, state, tmnWorkflowInputAction)
      }
      is SuccessfulReaderResponseOnly -> {
        // Later display requests here only refresh the balance. A message whose balance has no
        // digits keeps the old one, and fromMiryo is carried over.
        context.runningWorker(displayRequestWorker) { tmnDisplayRequest ->
          val newBalance =
            tmnDisplayRequest.balance.parseBalance(input.money.currency_code) ?: state.balance
          performEnterState(
            EmoneyPaymentProcessingState.ProcessingPayment.SuccessfulReaderResponseOnly(
              newBalance,
              fromMiryo = state.fromMiryo
            ),
            "New balance returned"
          )
        }
        // The server result ends this state. Success completes the payment; a failure becomes an
        // auth-only retryable error or a fatal error.
        handleAuthResponseWithReaderResponse(context, state, input)
        renderTmnWorkflow(context, input, state, NoOp)
      }
      is SuccessfulAuthResponseOnly -> {
        // The server result is already known, so the reader's next display request decides between
        // completion, retap and error.
        handleDisplayRequestWithAuthResponse(context, input, state.authResponse)
        renderTmnWorkflow(context, input, state, tmnWorkflowInputAction)
      }
      is ReceivedRetryableErrorMessage -> {
        // The retryable error screen appears only after the TMN child reports Completed, not when
        // the reader message first arrives.
        renderTmnWorkflow(
          context,
          input,
          state,
          tmnWorkflowInputAction,
            WorkflowAction {
              val error = PaymentError(
                  RetryablePaymentError,
                  state.errorMessage,
                  state.balance
              )
              performEnterState(error, "TMN Workflow Finished")
              // As in render's WaitingForTap cancel action, performEnterState is called only to
              // log. The state is set directly, and null emits no output.
              this.state = error
              null
            }
        )
      }
      is PaymentComplete -> {
        renderTmnWorkflow(context, input, state, tmnWorkflowInputAction)
      }
      is PaymentError -> {
        when (state.errorType) {
          RetryablePaymentError -> {
            renderTmnWorkflow(context, input, state, tmnWorkflowInputAction)
          }
          is AuthOnlyRetryablePaymentError -> {
            renderTmnWorkflow(context, input, state, tmnWorkflowInputAction)
          }
          FatalPaymentError -> {
            // A fatal error tells the TMN child to cancel the payment, while both retryable error
            // types leave it on NoOp.
            renderTmnWorkflow(context, input, state, CancelPayment)
          }
        }
      }
      is InMiryo -> {
        // In InMiryo, auth data sends a tender and goes straight to SuccessfulReaderResponseOnly
        // with fromMiryo set. This skips the display-request steps of a normal payment.
        context.runningWorker(authRequestWorker) { authRequest ->
          analytics.addEvent(EmoneyAuthDataEvent)
          emoneyAddTenderProcessor.addTender(
              billPayment = input.billPayment,
              cardData = authRequest.cardData,
              amount = input.money,
              brand = input.brand
          )
          performEnterState(
              EmoneyPaymentProcessingState.ProcessingPayment.SuccessfulReaderResponseOnly(
                  state.balance,
                  fromMiryo = true
              ), "Miryo Received auth data from reader"
          )
        }
        // Display requests are received and ignored while in InMiryo.
        context.runningWorker(displayRequestWorker) { WorkflowAction.noAction() }
        // The TMN child runs as a Miryo transaction with the action stored in the state. Its Miryo
        // outputs and connection changes update the InMiryo flags, and every other output is
        // ignored.
        context.renderChild(
            child = tmnWorkflow,
            props = TmnInput(
                tmnTransactionType = Miryo,
                brandId = EmoneyBrandUtil.getTmnBrandId(input.brand),
                amountAuthorized = input.money.amount,
                action = state.tmnWorkflowInputAction
            ),
            handler = { output ->
              when (output) {
                is ActiveCardReaderDisconnectedInMiryo -> {
                  performEnterState(
                      EmoneyPaymentProcessingState.InMiryo(
                          balance = state.balance,
                          hasValidReaderConnected = output.hasAvailableCardReader,
                          shouldShowUnresolved = true,
                          tmnWorkflowInputAction = Action.NoOp
                      ), "Miryo Reader Disconnected"
                  )
                }
                is NetworkErrorInMiryo -> {
                  performEnterState(
                      EmoneyPaymentProcessingState.InMiryo(
                          balance = state.balance,
                          hasValidReaderConnected = state.hasValidReaderConnected,
                          shouldShowUnresolved = true,
                          tmnWorkflowInputAction = Action.NoOp
                      ), "Miryo Network Error"
                  )
                }
                is TmnErrorInMiryo ->{
                  performEnterState(
                      EmoneyPaymentProcessingState.InMiryo(
                          balance = state.balance,
                          hasValidReaderConnected = state.hasValidReaderConnected,
                          shouldShowUnresolved = true,
                          tmnWorkflowInputAction = Action.NoOp
                      ), "Miryo Network Error"
                  )
                }
                is CardReaderConnectionChanged -> {
                  // Losing the reader marks the state unresolved, and a reader becoming available
                  // clears that mark.
                  performEnterState(
                      EmoneyPaymentProcessingState.InMiryo(
                          balance = state.balance,
                          hasValidReaderConnected = output.hasAvailableCardReader,
                          shouldShowUnresolved = output.hasAvailableCardReader.not(),
                          tmnWorkflowInputAction = Action.NoOp
                      ), "Miryo Reader Connected"
                  )
                }
                else -> WorkflowAction.noAction()
              }
            }
        )
      }
    }
  }

  /**
   * When auth data is handled, it records an analytics event and calls addTender with the bill
   * payment, card data, amount and brand. It then returns NoAuthOrReaderResponse with no display
   * request yet. addTender runs when the request is handled, before the transition is applied.
   */
  private fun handleAuthDataFromReader(
    context: RenderContext<EmoneyPaymentProcessingState, in EmoneyPaymentProcessingResult>,
    input: EmoneyPaymentProcessingInput
  ) {
    context.runningWorker(authRequestWorker) { authRequest ->
      analytics.addEvent(EmoneyAuthDataEvent)
      emoneyAddTenderProcessor.addTender(
          billPayment = input.billPayment,
          cardData = authRequest.cardData,
          amount = input.money,
          brand = input.brand
      )
      performEnterState(
          EmoneyPaymentProcessingState.ProcessingPayment.NoAuthOrReaderResponse(null),
          "Received auth data from reader"
      )
    }
  }

  /**
   * Maps a display request received before any tap. CANCEL leads to CancelRequested and WAITING to
   * WaitingForTap. A message in the retryable list becomes ReceivedRetryableErrorMessage, and
   * anything else becomes a fatal GenericMessage error. Unlike the two mappers below, this one
   * never drops or resets a tender.
   */
  private fun handleDisplayRequestForBeforeTap(
    context: RenderContext<EmoneyPaymentProcessingState, in EmoneyPaymentProcessingResult>,
    input: EmoneyPaymentProcessingInput,
    showingCancelDialog: Boolean
  ) {
    context.runningWorker(displayRequestWorker) { tmnDisplayRequest ->
      val tmnMessage = tmnDisplayRequest.displayRequest
      val state = when {
        tmnMessage == CrsTmnMessage.TMN_MSG_CANCEL -> CancelRequested
        tmnMessage == CrsTmnMessage.TMN_MSG_WAITING -> PaymentIdle(
            WaitingForTap, showingCancelDialog = showingCancelDialog
        )
        // The balance is read from the message and is null when the message holds no digits.
        isTMNDisplayMessageRetryableError(tmnMessage) -> {
          val errorMessage = ReaderMessage(tmnMessage)
          val balance = tmnDisplayRequest.balance.parseBalance(input.money.currency_code)
          ProcessingPayment.ReceivedRetryableErrorMessage(errorMessage, balance)
        }
        else -> {
          val errorMessage = GenericMessage
          val balance = tmnDisplayRequest.balance.parseBalance(input.money.currency_code)
          PaymentError(FatalPaymentError, errorMessage, balance)
        }
      }
      performEnterState(state, tmnMessage)
    }
  }

  /**
   * Maps a display request received after auth data but before any server result. Retap and
   * different-card messages wait for a retap with no stored result. Processing messages keep the
   * request for the screen. Normal settle moves to SuccessfulReaderResponseOnly to wait for the
   * server.
   */
  private fun handleDisplayRequestForProcessing(
    context: RenderContext<EmoneyPaymentProcessingState, in EmoneyPaymentProcessingResult>,
    input: EmoneyPaymentProcessingInput
  ) {
    context.runningWorker(displayRequestWorker) { tmnDisplayRequest ->
      val tmnMessage = tmnDisplayRequest.displayRequest
      val state = when {
        tmnMessage == CrsTmnMessage.TMN_MSG_CANCEL -> CancelRequested
        tmnMessage == CrsTmnMessage.TMN_MSG_RETAP_WAITING -> {
          val errorMessage = ReaderMessage(tmnMessage)
          EmoneyPaymentProcessingState.WaitingForRetap(
              errorMessage = errorMessage,
              authResponse = null
          )
        }
        tmnMessage == CrsTmnMessage.TMN_MSG_PROCESSING_TRANSACTION ||
            tmnMessage == CrsTmnMessage.TMN_MSG_ONLINE_PROCESSING -> {
          ProcessingPayment.NoAuthOrReaderResponse(tmnDisplayRequest)
        }
        tmnMessage == CrsTmnMessage.TMN_MSG_COMPLETE_NORMAL_SETTLE -> {
          val balance = tmnDisplayRequest.balance.parseBalance(input.money.currency_code)
          SuccessfulReaderResponseOnly(balance)
        }
        // DIFFERENT_CARD is also in the retryable list, but this earlier branch matches first, so
        // it leads to a retap rather than an error.
        tmnMessage == CrsTmnMessage.TMN_MSG_DIFFERENT_CARD -> {
          val errorMessage = ReaderMessage(tmnMessage)
          EmoneyPaymentProcessingState.WaitingForRetap(
              errorMessage = errorMessage,
              authResponse = null
          )
        }
        // Retryable reader errors call dropAndResetTender with the amount, while the fatal branch
        // below calls only dropTender.
        isTMNDisplayMessageRetryableError(tmnMessage) -> {
          emoneyAddTenderProcessor.dropAndResetTender(input.billPayment, input.money)
          val errorMessage = ReaderMessage(tmnMessage)
          val balance = tmnDisplayRequest.balance.parseBalance(input.money.currency_code)
          ProcessingPayment.ReceivedRetryableErrorMessage(errorMessage, balance)
        }
        else -> {
          emoneyAddTenderProcessor.dropTender(input.billPayment)
          val errorMessage = GenericMessage
          val balance = tmnDisplayRequest.balance.parseBalance(input.money.currency_code)
          PaymentError(FatalPaymentError, errorMessage, balance)
        }
      }
      performEnterState(state, tmnMessage)
    }
  }

  /**
   * Applies the same mapping once the server result is known, carrying authResponse into the retap
   * and processing states. That stored result is either a success or a retryable failure, because
   * handleAuthResponse turns every other failure into FatalPaymentError before this runs.
   */
  private fun handleDisplayRequestWithAuthResponse(
    context: RenderContext<EmoneyPaymentProcessingState, in EmoneyPaymentProcessingResult>,
    input: EmoneyPaymentProcessingInput,
    authResponse: SuccessOrFailure<AddTendersResponse>
  ) {
    context.runningWorker(displayRequestWorker) { tmnDisplayRequest ->
      val tmnMessage = tmnDisplayRequest.displayRequest
      val state = when {
        tmnMessage == CrsTmnMessage.TMN_MSG_CANCEL -> CancelRequested
        tmnMessage == CrsTmnMessage.TMN_MSG_RETAP_WAITING -> {
          val errorMessage = ReaderMessage(tmnMessage)
          EmoneyPaymentProcessingState.WaitingForRetap(
              errorMessage = errorMessage,
              authResponse = authResponse
          )
        }
        tmnMessage == CrsTmnMessage.TMN_MSG_PROCESSING_TRANSACTION ||
            tmnMessage == CrsTmnMessage.TMN_MSG_ONLINE_PROCESSING -> {
          SuccessfulAuthResponseOnly(authResponse, tmnDisplayRequest)
        }
        tmnMessage == CrsTmnMessage.TMN_MSG_COMPLETE_NORMAL_SETTLE -> {
          // Normal settle completes only when the stored result is a success. After a retryable
          // failure, the tender is authorized again and the flow waits in
          // SuccessfulReaderResponseOnly for the new result.
          if (authResponse is SuccessOrFailure.HandleSuccess<*>) {
            val balance = tmnDisplayRequest.balance.parseBalance(input.money.currency_code)
            EmoneyPaymentProcessingState.PaymentComplete(balance)
          } else {
            emoneyAddTenderProcessor.authorizeTender(input.billPayment)
            val balance = tmnDisplayRequest.balance.parseBalance(input.money.currency_code)
            SuccessfulReaderResponseOnly(balance)
          }
        }
        // Checked before isTMNDisplayMessageRetryableError for the same reason as in the mapper
        // above, so a different card leads to a retap.
        tmnMessage == CrsTmnMessage.TMN_MSG_DIFFERENT_CARD -> {
          val errorMessage = ReaderMessage(tmnMessage)
          EmoneyPaymentProcessingState.WaitingForRetap(
              errorMessage = errorMessage,
              authResponse = authResponse
          )
        }
        isTMNDisplayMessageRetryableError(tmnMessage) -> {
          emoneyAddTenderProcessor.dropAndResetTender(input.billPayment, input.money)
          val errorMessage = ReaderMessage(tmnMessage)
          val balance = tmnDisplayRequest.balance.parseBalance(input.money.currency_code)
          ProcessingPayment.ReceivedRetryableErrorMessage(errorMessage, balance)
        }
        else -> {
          emoneyAddTenderProcessor.dropTender(input.billPayment)
          val errorMessage = GenericMessage
          val balance = tmnDisplayRequest.balance.parseBalance(input.money.currency_code)
          PaymentError(FatalPaymentError, errorMessage, balance)
        }
      }
      performEnterState(state, tmnMessage)
    }
  }

  /**
   * Handles the first server result for a tender. Success and retryable failures go through
   * stateFactory, so each caller chooses where to keep them. A non-retryable failure ends in
   * FatalPaymentError with the server's message and no balance.
   */
  private fun handleAuthResponse(
    context: RenderContext<EmoneyPaymentProcessingState, in EmoneyPaymentProcessingResult>,
    input: EmoneyPaymentProcessingInput,
    stateFactory: (addTendersResponse: SuccessOrFailure<AddTendersResponse>) -> EmoneyPaymentProcessingState
  ) {
    context.runningWorker(authResponseWorker) { authResult ->
      val state = when (authResult) {
        is SuccessOrFailure.HandleSuccess<*> -> stateFactory(authResult)
        is SuccessOrFailure.ShowFailure<AddTendersResponse> -> {
          if (authResult.retryable) {
            stateFactory(authResult)
          } else {
            PaymentError(
                FatalPaymentError, ServerMessage(getAuthFailureMessage(authResult)), null
            )
          }
        }
      }
      performEnterState(state, authResult)
    }
  }

  /**
   * Handles the server result after the reader has settled. Success clears the dangling record and
   * completes with the reader's balance. A retryable failure becomes
   * AuthOnlyRetryablePaymentError, whose Retry only re-authorizes. Any other failure is fatal. The
   * reader's balance is kept in every case.
   */
  private fun handleAuthResponseWithReaderResponse(
    context: RenderContext<EmoneyPaymentProcessingState, in EmoneyPaymentProcessingResult>,
    response: SuccessfulReaderResponseOnly,
    input: EmoneyPaymentProcessingInput
  ) {
    context.runningWorker(authResponseWorker) { authResult ->
      val state = when (authResult) {
        is SuccessOrFailure.HandleSuccess<*> -> {
          danglingMiryo.clearLastAuth()
          PaymentComplete(response.balance, fromMiryo = response.fromMiryo)
        }
        is SuccessOrFailure.ShowFailure<AddTendersResponse> -> {
          if (authResult.retryable) {
            PaymentError(
                AuthOnlyRetryablePaymentError,
                ServerMessage(getAuthFailureMessage(authResult)),
                response.balance
            )
          } else {
            PaymentError(
                FatalPaymentError, ServerMessage(getAuthFailureMessage(authResult)), response.balance
            )
          }
        }
      }
      performEnterState(state, authResult)
    }
  }

  /**
   * Lists the reader messages treated as retryable. In the mappers above, earlier specific checks
   * take precedence, and messages outside this list fall through to a fatal GenericMessage error.
   */
  private fun isTMNDisplayMessageRetryableError(
    tmnMessage: CrsTmnMessage
  ): Boolean {
    return when (tmnMessage) {
      CrsTmnMessage.TMN_MSG_INSUFFICIENT_BALANCE,
      CrsTmnMessage.TMN_MSG_SEVERAL_SUICA_CARD,
      CrsTmnMessage.TMN_MSG_READ_ERROR,
      CrsTmnMessage.TMN_MSG_WRITE_ERROR,
      CrsTmnMessage.TMN_MSG_INVALID_CARD,
      CrsTmnMessage.TMN_MSG_DIFFERENT_CARD,
      CrsTmnMessage.TMN_MSG_COMMON_ERROR,
      CrsTmnMessage.TMN_MSG_EXCEEDED_LIMIT_AMOUNT,
      CrsTmnMessage.TMN_MSG_EXPIRED_CARD,
      CrsTmnMessage.TMN_MSG_LOCKED_MOBILE_SERVICE,
      CrsTmnMessage.TMN_MSG_WRONG_CARD_ERROR,
      CrsTmnMessage.TMN_MSG_POLLING_TIMEOUT -> true
      else -> false
    }
  }

  /**
   * Every state change in this class goes through here, so each is logged with Timber and queued
   * for lifecycleWorker to send when it stops. For example, a cancel in WaitingForTap logs "EMoney
   * Workflow State Transition: PaymentIdle Reason: User clicked Cancel".
   */
  private fun performEnterState(
    newState: EmoneyPaymentProcessingState,
    transitionReason: String
  ): WorkflowAction<EmoneyPaymentProcessingState, EmoneyPaymentProcessingResult> {
    val logMessage = String.format(
        "EMoney Workflow State Transition: %s Reason: %s",
        newState.javaClass.simpleName,
        transitionReason
    )
    Timber.i(logMessage)
    analytics.addEvent(EmoneyStateTransitionEvent(logMessage))
    return WorkflowAction.enterState(newState)
  }

  /**
   * The reason is "Auth Success" for HandleSuccess and "Auth Failure" for any failure, retryable
   * or not.
   */
  private fun performEnterState(
    newState: EmoneyPaymentProcessingState,
    authResult: SuccessOrFailure<AddTendersResponse>
  ): WorkflowAction<EmoneyPaymentProcessingState, EmoneyPaymentProcessingResult> {
    val transitionReason = if(authResult is HandleSuccess<*>) "Auth Success" else "Auth Failure"
    return performEnterState(newState, transitionReason)
  }

  /**
   * The reason carries the message's string form, such as "Received TMN message: TMN_MSG_CANCEL".
   */
  private fun performEnterState(
    newState: EmoneyPaymentProcessingState,
    displayRequest: CrsTmnMessage
  ): WorkflowAction<EmoneyPaymentProcessingState, EmoneyPaymentProcessingResult> {
    val displayRequestMessage = String.format("Received TMN message: %s", displayRequest)
    return performEnterState(newState, displayRequestMessage)
  }

  /**
   * Passes error_default and a parts builder taken from the response status to the factory, and
   * keeps only the body text for ServerMessage.
   */
  private fun getAuthFailureMessage(failure: ShowFailure<AddTendersResponse>): String {
    return failureMessageFactory
        .get(failure, R.string.error_default) { FailureMessage.Parts(it.status) }.body
  }

  /**
   * Renders the TMN child as a Payment for this brand and amount with the given action. Its
   * outputs become transitions shared by every non-Miryo state. onCompletedResult lets
   * CancelRequested and ReceivedRetryableErrorMessage decide what Completed leads to.
   */
  private fun renderTmnWorkflow(
    context: RenderContext<EmoneyPaymentProcessingState, in EmoneyPaymentProcessingResult>,
    input: EmoneyPaymentProcessingInput,
    state: EmoneyPaymentProcessingState,
    action: Action,
    onCompletedResult: WorkflowAction<EmoneyPaymentProcessingState, EmoneyPaymentProcessingResult> = WorkflowAction.noAction()
  ) {
    context.renderChild(
        child = tmnWorkflow,
        props = TmnInput(
            tmnTransactionType = Payment,
            brandId = EmoneyBrandUtil.getTmnBrandId(input.brand),
            amountAuthorized = input.money.amount,
            action = action
        ),
        handler = { output ->
          when {
            output is Failed.NetworkError -> {
              // Network error: reset the tender and show a generic, retryable network error.
              emoneyAddTenderProcessor.dropAndResetTender(input.billPayment, input.money)
              // Keeps the balance the current state already holds. States that have none give
              // null.
              val balance = getBalanceFromState(state)
              performEnterState(
                  PaymentError(
                      RetryablePaymentError,
                      GenericNetworkErrorMessage, balance
                  ),
                  "TMN Workflow Network Error"
              )
            }
            output is Failed.ActiveCardReaderDisconnected -> {
              // Reader disconnected: reset the tender and wait for a reader to reconnect.
              emoneyAddTenderProcessor.dropAndResetTender(input.billPayment, input.money)
              // An open cancel dialog stays open only if the state was already idle.
              val showingCancelDialog = if (state is PaymentIdle) state.showingCancelDialog else false
              performEnterState(
                  PaymentIdle(ReaderDisconnected, showingCancelDialog),
                  "Reader Disconnected"
              )
            }
            // Completed clears the dangling record first, then runs the caller's action, which
            // does nothing by default.
            output is TmnOutput.Completed -> {
              danglingMiryo.clearLastAuth()
              onCompletedResult
            }
            output is TmnOutput.MiryoOutput.ActiveCardReaderDisconnectedInMiryo -> {
              emoneyAddTenderProcessor.dropAndResetTender(input.billPayment, input.money)
              // For these Miryo outputs, the balance is built from beforeBalance as a whole number
              // rather than parsed from a string.
              val balance = MoneyBuilder.of(
                  output.beforeBalance.toLong(),
                  input.money.currency_code
              )
              performEnterState(
                  EmoneyPaymentProcessingState.InMiryo(
                      balance = balance,
                      hasValidReaderConnected = output.hasAvailableCardReader,
                      shouldShowUnresolved = true,
                      tmnWorkflowInputAction = Action.NoOp
                  ), "Miryo Reader Disconnected"
              )
            }
            output is TmnOutput.MiryoOutput.NetworkErrorInMiryo -> {
              emoneyAddTenderProcessor.dropAndResetTender(input.billPayment, input.money)
              val balance = MoneyBuilder.of(
                  output.beforeBalance.toLong(),
                  input.money.currency_code
              )
              performEnterState(
                  EmoneyPaymentProcessingState.InMiryo(
                      balance = balance,
                      hasValidReaderConnected = true,
                      shouldShowUnresolved = true,
                      tmnWorkflowInputAction = Action.NoOp
                  ), "Miryo Network Error"
              )
            }
            output is TmnOutput.MiryoOutput.TmnErrorInMiryo -> {
              emoneyAddTenderProcessor.dropAndResetTender(input.billPayment, input.money)
              val balance = MoneyBuilder.of(
                  output.beforeBalance.toLong(),
                  input.money.currency_code
              )
              performEnterState(
                  EmoneyPaymentProcessingState.InMiryo(
                      balance = balance,
                      hasValidReaderConnected = true,
                      shouldShowUnresolved = true,
                      tmnWorkflowInputAction = Action.NoOp
                  ), "Miryo TMN Error"
              )
            }
            // Reconnection only matters while idle with the reader disconnected. It returns to
            // ReaderNotReady, which sends StartPayment again and keeps the dialog flag.
            output is TmnOutput.CardReaderConnectionChanged &&
                output.hasAvailableCardReader &&
                state is PaymentIdle &&
                state.idleType is ReaderDisconnected -> {
              performEnterState(
                  PaymentIdle(ReaderNotReady, state.showingCancelDialog),
                  "Reader Reconnected"
              )
            }
            output is TmnOutput.CardWriteStarted -> {
              // A card write started; record it as the last dangling auth.
              danglingMiryo.writeLastAuth(1, null, null, null, false)
              WorkflowAction.noAction()
            }
            else -> {
              WorkflowAction.noAction()
            }
          }
        }
    )
  }

  /**
   * States without a balance give null. These include the idle, retap and cancel states,
   * NoAuthOrReaderResponse and SuccessfulAuthResponseOnly.
   */
  private fun getBalanceFromState(state: EmoneyPaymentProcessingState): Money? =
    when (state) {
      is SuccessfulReaderResponseOnly -> state.balance
      is ReceivedRetryableErrorMessage -> state.balance
      is PaymentComplete -> state.balance
      is PaymentError -> state.balance
      is InMiryo -> state.balance
      else -> null
    }

  /**
   * Strips every non-digit and reads the rest as a Long. For example, "1,200" becomes 1200 in the
   * given currency. An empty or digit-free string, or one too long for a Long, gives null.
   */
  private fun String.parseBalance(currencyCode: CurrencyCode) =
      removeNonDigits().toLongOrNull()
          ?.let {
            MoneyBuilder.of(it, currencyCode)
          }
}
