/*
 * Runs one e-money card payment as a state machine that moves between the card reader and the
 * felica server. A StartPayment input starts the reader, and each packet the reader produces is
 * relayed to the server with proxyMessage. The server's reply is written back to the reader, and
 * the workflow loops between WaitingForTmnDataFromLcr and SendingProxyMessageToServer until the
 * reader reports completion. That result is sent with setTransactionStatus, and the workflow then
 * returns to Idle and emits its output. Every transition goes through enterStateAndLog, and the
 * analytics events gathered along the way are sent when the workflow stops.
 */
package com.squareup.tmn

import com.squareup.cardreader.CardReader
import com.squareup.cardreader.lcr.CrsTmnBrandId
import com.squareup.cardreader.lcr.TmnTransactionResult
import com.squareup.dipper.events.TmnEvent
import com.squareup.dipper.events.TmnEvent.OnCardReaderError
import com.squareup.dipper.events.TmnEvent.OnTmnAudioRequestEvent
import com.squareup.dipper.events.TmnEvent.OnTmnCompletionEvent
import com.squareup.dipper.events.TmnEvent.OnTmnDataToTmnEvent
import com.squareup.dipper.events.TmnEvent.OnTmnWriteNotify
import com.squareup.protos.client.felica.ProxyMessageRequest
import com.squareup.protos.client.felica.ProxyMessageResponse
import com.squareup.protos.client.felica.SetTransactionStatusRequest
import com.squareup.protos.client.felica.Status
import com.squareup.receiving.ReceivedResponse
import com.squareup.receiving.StandardReceiver.SuccessOrFailure
import com.squareup.server.felica.FelicaService
import com.squareup.settings.server.Features
import com.squareup.settings.server.Features.Feature
import com.squareup.tmn.Action.CancelPayment
import com.squareup.tmn.Action.NoOp
import com.squareup.tmn.Action.StartPayment
import com.squareup.tmn.RealTmnTransactionWorkflow.TmnTransactionState
import com.squareup.tmn.TmnTransactionOutput.AfterWriteNotify
import com.squareup.tmn.TmnTransactionOutput.Completed
import com.squareup.tmn.TmnTransactionOutput.Failed
import com.squareup.tmn.TmnTransactionType.Miryo
import com.squareup.tmn.audio.TmnAudioPlayer
import com.squareup.tmn.logging.TmnEvents.TmnCommunicationEvent
import com.squareup.tmn.logging.TmnEvents.TmnEventValue
import com.squareup.tmn.logging.TmnEvents.TmnStateTransitionEvent
import io.reactivex.BackpressureStrategy.BUFFER
import io.reactivex.Observable
import io.reactivex.Single
import org.reactivestreams.Publisher
import shadow.com.squareup.workflow.LifecycleWorker
import shadow.com.squareup.workflow.RenderContext
import shadow.com.squareup.workflow.Snapshot
import shadow.com.squareup.workflow.StatefulWorkflow
import shadow.com.squareup.workflow.Worker
import shadow.com.squareup.workflow.WorkflowAction
import shadow.com.squareup.workflow.WorkflowAction.Companion.enterState
import shadow.com.squareup.workflow.WorkflowAction.Companion.noAction
import shadow.com.squareup.workflow.runningWorker
import shadow.com.squareup.workflow.rx2.PublisherWorker
import shadow.com.squareup.workflow.rx2.asWorker
import shadow.okio.ByteString.Companion.toByteString
import shadow.timber.log.Timber
import java.util.UUID
import javax.inject.Inject

/**
 * Features is read once at construction, for the certification-environment flag. Every other
 * dependency is used through the render loop, so behaviour depends on which state render sees.
 */
class RealTmnTransactionWorkflow @Inject internal constructor(
  private val felicaService: FelicaService,
  private val cardReaderHelper: CardReaderHelper,
  private val tmnAudioPlayer: TmnAudioPlayer,
  private val tmnObservablesHelper: TmnObservablesHelper,
  private val analytics: EmoneyAnalyticsLogger,
  val miryoWorkerDelayer: MiryoWorkerDelayer,
  private val timings: TmnTimings,
  features: Features,
) : StatefulWorkflow<TmnTransactionInput, TmnTransactionState, TmnTransactionOutput, Unit>(),
  TmnTransactionWorkflow {

  /**
   * Result of the payment-starter worker. cardReader is null when startCardReader returned no
   * reader. transactionId is the id generated inside that worker, and it replaces the id the state
   * was created with.
   */
  data class PaymentStarterOutput(
    val cardReader: CardReader?,
    val transactionId: String
  )

  /**
   * Copied from the input when a payment starts and kept in state, so the starter worker can be
   * rebuilt on each render with the same brand, type and amount.
   */
  data class PaymentInfo(
    val transactionType: TmnTransactionType,
    val brandId: CrsTmnBrandId,
    val amountAuthorized: Long
  )

  /**
   * Built from an OnTmnWriteNotify event and carried through every later state into the Completed
   * or Failed output. This means a payment that ends after the card was written still reports the
   * balance, the amount and the Miryo bytes.
   */
  data class AfterWriteNotifyData(
    val beforeBalance: Int,
    val amount: Int,
    val miryoData: ByteArray
  )

  sealed class TmnTransactionState {
    /**
     * No payment in progress. Rendering this state resets the delayer and the reader.
     */
    object Idle : TmnTransactionState()

    /**
     * First state of a payment. cardReader stays null until the starter worker returns a reader.
     * Reader data that arrives before then is kept in storedPacketData and sent once the reader is
     * known.
     */
    data class WaitingForInitialTmnDataFromLcr(
      val paymentInfo: PaymentInfo,
      val transactionId: String,
      val cardReader: CardReader? = null,
      val storedPacketData: ByteArray? = null
    ) : TmnTransactionState()

    /**
     * A server session is open and the workflow waits for the reader's next event. connId comes
     * from the connection_id of the last proxy response.
     */
    data class WaitingForTmnDataFromLcr(
      val connId: String,
      val transactionId: String,
      val cardReader: CardReader,
      val afterWriteNotifyData: AfterWriteNotifyData? = null
    ) : TmnTransactionState()

    /**
     * One reader packet waiting to go to the server. connId is null for the first packet of a
     * payment, because no server response has supplied one yet.
     */
    data class SendingProxyMessageToServer(
      val packetData: ByteArray,
      val transactionId: String,
      val cardReader: CardReader,
      val afterWriteNotifyData: AfterWriteNotifyData? = null,
      val connId: String? = null
    ) : TmnTransactionState()

    /**
     * Terminal step: the status is reported to the server, and only if that call succeeds is
     * tmnTransactionOutput emitted unchanged.
     */
    data class SendingTransactionStatusToServer(
      val status: Status,
      val tmnTransactionOutput: TmnTransactionOutput,
      val transactionId: String,
      val connId: String? = null
    ) : TmnTransactionState()
  }

  /**
   * Resets the reader and sends the collected analytics events when the workflow stops.
   */
  private val teardownWorker = object : LifecycleWorker() {
    override fun onStopped() {
      Timber.d("Teardown tmn transaction workflow")
      miryoWorkerDelayer.reset()
      cardReaderHelper.resetCardReader()
      // In the code shown, addEvent only buffers events and this is the only place sendEvents is
      // called. Events are therefore sent together when the workflow stops.
      analytics.sendEvents()
    }
  }

  /**
   * Passed to both felica service calls. It is true when the feature is enabled and null
   * otherwise; it is never false.
   */
  private val enableFelicaCertEnv: Boolean? = if (features.isEnabled(Feature.ENABLE_FELICA_CERTIFICATION_ENVIRONMENT)) true else null

  override fun initialState(
    input: TmnTransactionInput,
    snapshot: Snapshot?
  ): TmnTransactionState {
    // StartPayment begins at WaitingForInitialTmnDataFromLcr with a fresh transaction id, and NoOp
    // begins at Idle. Any other action, CancelPayment included, throws here. The snapshot is
    // ignored because snapshotState always saves an empty one.
    return when (input.action) {
      is StartPayment -> {
        TmnTransactionState.WaitingForInitialTmnDataFromLcr(
          PaymentInfo(
            input.tmnTransactionType, input.brandId,
            input.amountAuthorized
          ),
          generateTransactionId()
        )
      }
      is NoOp -> {
        TmnTransactionState.Idle
      }
      else -> {
        throw IllegalStateException("Unsupported initial input action ${input.action}")
      }
    }
  }

  override fun render(
    input: TmnTransactionInput,
    state: TmnTransactionState,
    context: RenderContext<TmnTransactionState, in TmnTransactionOutput>
  ) {
    // The same instance is run in every state, so it survives state changes and its onStopped runs
    // only when the workflow itself stops running.
    context.runningWorker(teardownWorker)

    when (state) {
      is TmnTransactionState.Idle -> {
        // This side effect is keyed by its name. It runs when Idle is entered rather than again on
        // each re-render while Idle.
        context.runningWorker(Worker.createSideEffect {
          miryoWorkerDelayer.reset()
          cardReaderHelper.resetCardReader()
        }, "Idle State: Reset Cardreader")

        context.runAndLogAudioWorker(input.brandId)
      }

      is TmnTransactionState.WaitingForInitialTmnDataFromLcr -> {
        // Audio requests from the reader keep playing while the reader starts. The transactionId
        // passed here is the state's current id, which the starter worker's id later replaces.
        context.runAndLogAudioWorker(id = input.brandId, transactionId = state.transactionId)

        // Until the starter worker returns, this watches with a null reader. Once the state holds
        // a reader, doesSameWorkAs no longer matches and the watch is restarted for that reader. A
        // disconnect at this stage goes straight to Idle with no status report, because no server
        // session exists yet.
        context.runningWorker(ActiveCardReaderDisconnectedWorker(state.cardReader)) {
          enterStateAndLog(
            TmnTransactionState.Idle,
            TmnEventValue.CARDREADER_DISCONNECTED,
            Failed.CardReaderError()
          )
        }

        // Only reader data and reader errors are expected before the first server round trip. A
        // completion or write-notify event here throws.
        context.runningWorker(getTmnWorker()) { event ->
          when (event) {
            is OnTmnDataToTmnEvent -> {
              analytics.addEvent(
                TmnCommunicationEvent(
                  TmnEventValue.RECEIVED_READER_DATA.value,
                  transactionId = event.transactionId
                )
              )
              handleReceivedInitialTmnDataFromLcr(state, event)
            }
            is OnCardReaderError -> {
              enterStateAndLog(
                TmnTransactionState.Idle,
                TmnEventValue.CARDREADER_ERROR,
                Failed.CardReaderError()
              )
            }
            else -> {
              throw IllegalStateException(getIllegalStateMessage(state, event))
            }
          }
        }

        context.runningWorker(
          getPaymentStarterWorker(
            state.paymentInfo.brandId,
            state.paymentInfo.transactionType,
            state.paymentInfo.amountAuthorized,
            input.miryoData
          )
        ) { cardReaderValue ->
          if (state.paymentInfo.transactionType == Miryo) {
            // The delayer is told that a Miryo payment started before the reader result is
            // checked, so this also happens when the start failed.
            miryoWorkerDelayer.miryoStarted()
          }

          // A null reader means startCardReader gave nothing back. The payment ends as a card
          // reader error without contacting the server.
          if (cardReaderValue.cardReader == null) {
            enterStateAndLog(
              TmnTransactionState.Idle,
              TmnEventValue.CARDREADER_START_FAILED,
              Failed.CardReaderError()
            )
          } else {
            // Either forwards reader data that arrived early, or re-enters this state holding the
            // reader and the new transaction id.
            handlePaymentStartSuccessful(state, cardReaderValue)
          }
        }
      }

      is TmnTransactionState.WaitingForTmnDataFromLcr -> {
        context.runAndLogAudioWorker(
          input.brandId, state.transactionId, state.connId
        )
        // Once the server session exists, a disconnect reports FAILURE to the server. Any
        // write-notify data already captured is kept in the output.
        context.runningWorker(ActiveCardReaderDisconnectedWorker(state.cardReader)) {
          sendFailureTransactionStatusToServer(
            state.transactionId, state.connId,
            Failed.CardReaderError(afterWriteNotifyData = state.afterWriteNotifyData)
          )
        }

        context.runningWorker(getTmnWorker()) {
          when (it) {
            is OnTmnDataToTmnEvent -> {
              // The connection id is carried over only when the event belongs to the current
              // transaction. For example, state id "a1" with event id "b2" sends the next proxy
              // message with a null connId under id "b2".
              val connectionId = if (it.transactionId == state.transactionId) state.connId else null
              analytics.addEvent(
                TmnCommunicationEvent(
                  TmnEventValue.RECEIVED_READER_DATA.value,
                  transactionId = it.transactionId,
                  connectionId = connectionId
                )
              )
              enterStateAndLog(
                TmnTransactionState.SendingProxyMessageToServer(
                  packetData = it.tmnData,
                  transactionId = it.transactionId,
                  cardReader = state.cardReader,
                  afterWriteNotifyData = state.afterWriteNotifyData,
                  connId = connectionId
                ),
                TmnEventValue.RECEIVED_TMN_DATA
              )
            }

            is OnTmnCompletionEvent -> {
              analytics.addEvent(
                TmnCommunicationEvent(
                  TmnEventValue.RECEIVED_READER_COMPLETION.value,
                  transactionId = state.transactionId, connectionId = state.connId
                )
              )
              // The reader helper gets the result and timings before the status request is made.
              cardReaderHelper.onTmnCompletion(it.tmnTransactionResult, it.paymentTimings)
              // Any result other than TMN_RESULT_SUCCESS is reported to the server as FAILURE. The
              // Completed output still carries the exact result from the reader.
              val status = if (isSuccess(it.tmnTransactionResult)) Status.SUCCESS else
                Status.FAILURE
              enterStateAndLog(
                TmnTransactionState.SendingTransactionStatusToServer(
                  status,
                  Completed(it.tmnTransactionResult, state.afterWriteNotifyData),
                  state.transactionId, state.connId
                ),
                TmnEventValue.RECEIVED_TMN_COMPLETION
              )
            }

            is OnTmnWriteNotify -> {
              // Built fresh from each write notify, so a later notify replaces the data from an
              // earlier one.
              val afterWriteNotifyData = AfterWriteNotifyData(
                it.balanceBefore, it.amount, it.data
              )
              analytics.addEvent(
                TmnCommunicationEvent(
                  TmnEventValue.RECEIVED_READER_WRITE_NOTIFY.value,
                  transactionId = state.transactionId, connectionId = state.connId
                )
              )
              // The acknowledgement sits between the delayer's two hooks. The state is then
              // re-entered with the same connection and reader, and AfterWriteNotify is emitted at
              // once, before the payment completes.
              miryoWorkerDelayer.maybeDelayBeforeWriteNotify()
              cardReaderHelper.ackTmnWriteNotify()
              miryoWorkerDelayer.maybeDelayAfterWriteNotify()
              enterStateAndLog(
                TmnTransactionState.WaitingForTmnDataFromLcr(
                  state.connId, state.transactionId, state.cardReader,
                  afterWriteNotifyData
                ),
                TmnEventValue.RECEIVED_TMN_WRITE_NOTIFY, AfterWriteNotify
              )
            }
            else -> {
              throw IllegalStateException(getIllegalStateMessage(state, it))
            }
          }
        }
      }

      is TmnTransactionState.SendingProxyMessageToServer -> {
        context.runAndLogAudioWorker(
          input.brandId, state.transactionId, state.connId
        )
        context.runningWorker(ActiveCardReaderDisconnectedWorker(state.cardReader)) {
          sendFailureTransactionStatusToServer(
            state.transactionId, state.connId, Failed.CardReaderError(
              afterWriteNotifyData = state.afterWriteNotifyData
            )
          )
        }

        // Because the request is deferred, it is built and sent when the runtime subscribes to the
        // worker, not when render builds it.
        context.runningWorker(
          sendProxyMessageToServer(
            state.connId,
            state.packetData, state.transactionId
          )
        ) {
          when (it) {
            is SuccessOrFailure.HandleSuccess -> {
              timings.event(What.WORKFLOW_ON_SERVER_SUCCESS)
              analytics.addEvent(
                TmnCommunicationEvent(
                  TmnEventValue.SENT_PACKET_DATA.value,
                  transactionId = state.transactionId,
                  isSuccessful = true,
                  connectionId = state.connId
                )
              )
              // On success the server's packet is written to the reader, and the loop continues or
              // fails from there.
              handleSuccessSendProxyMessageToServer(it.response, state)
            }
            is SuccessOrFailure.ShowFailure -> {
              // A failed proxy call stops the audio and goes directly to Idle without sending a
              // transaction status. The output still keeps any write-notify data.
              tmnAudioPlayer.stopAudio()
              timings.event(What.WORKFLOW_ON_SERVER_FAILED)
              analytics.addEvent(
                TmnCommunicationEvent(
                  TmnEventValue.SENT_PACKET_DATA.value,
                  transactionId = state.transactionId,
                  isSuccessful = false,
                  connectionId = state.connId
                )
              )
              enterStateAndLog(
                TmnTransactionState.Idle,
                TmnEventValue.NETWORK_FAILURE,
                getProxyMessageResponseFailure(state.afterWriteNotifyData, it.received)
              )
            }
          }
        }
      }

      is TmnTransactionState.SendingTransactionStatusToServer -> {
        context.runAndLogAudioWorker(input.brandId, state.transactionId, state.connId)
        context.runningWorker(
          sendTransactionStatusToServer(state.connId,
            state.status,
            state.transactionId
          )
        ) {
          // The value is true only when the status call ended in HandleSuccess. Only then is the
          // stored output emitted.
          if (it) {
            enterStateAndLog(
              TmnTransactionState.Idle, TmnEventValue.NETWORK_SUCCESS,
              state.tmnTransactionOutput
            )
          } else {
            // When the status cannot be sent, the stored output is replaced by a NetworkError.
            handleNetworkErrorTransactionStatusToServer(state)
          }
        }
      }
    }
  }

  override fun onPropsChanged(
    old: TmnTransactionInput,
    new: TmnTransactionInput,
    state: TmnTransactionState
  ): TmnTransactionState {
    // An equal input leaves the state untouched, so repeating the same StartPayment does not
    // restart a running payment.
    if (old == new) return state
    return when (new.action) {
      is NoOp -> {
        state
      }
      is StartPayment -> {
        // A payment can start only from Idle. A StartPayment input that changes during a payment
        // throws instead of being queued.
        if (state is TmnTransactionState.Idle) {
          // The reader is reset before the new payment state is created.
          cardReaderHelper.resetCardReader()
          TmnTransactionState.WaitingForInitialTmnDataFromLcr(
            PaymentInfo(
              new.tmnTransactionType, new.brandId,
              new.amountAuthorized
            ),
            generateTransactionId()
          )
        } else {
          throw IllegalStateException(
            "Illegal state: $state " +
              "- Unable to start a payment in any state other than Idle."
          )
        }
      }
      is CancelPayment -> {
        // Cancelling drops to Idle from any state, with no output and no status sent. Idle's
        // render then resets the reader.
        TmnTransactionState.Idle
      }
      else -> {
        throw IllegalStateException("Unsupported action onPropsChanged" +
          " ${new.action}")
      }
    }
  }

  override fun snapshotState(state: TmnTransactionState): Snapshot {
    // Nothing is saved, so a restored workflow is rebuilt from its input by initialState.
    return Snapshot.EMPTY
  }

  private fun isSuccess(tmnTransactionResult: TmnTransactionResult): Boolean {
    return tmnTransactionResult == TmnTransactionResult.TMN_RESULT_SUCCESS
  }

  /**
   * Emits when cardReaderHelper reports that the given reader disconnected. Two workers are the
   * same work only when their readers are equal, so the subscription lasts while the state's
   * reader is unchanged.
   */
  private inner class ActiveCardReaderDisconnectedWorker(private val currentCardReader: CardReader?) :
    PublisherWorker<TmnEvent>() {
    override fun runPublisher(): Publisher<out TmnEvent> {
      return cardReaderHelper.activeCardReaderDisconnectedEvents(currentCardReader)
        .doOnNext { Timber.d("TMN: active card reader disconnected: $currentCardReader") }
        .toFlowable(BUFFER)
    }

    override fun doesSameWorkAs(otherWorker: Worker<*>): Boolean {
      return otherWorker is ActiveCardReaderDisconnectedWorker &&
        currentCardReader == otherWorker.currentCardReader
    }
  }

  private fun handleNetworkErrorTransactionStatusToServer(state: TmnTransactionState.SendingTransactionStatusToServer): WorkflowAction<TmnTransactionState, TmnTransactionOutput> {
    // Write-notify data is kept only when the pending output was a Failed carrying it. A Completed
    // output with write-notify data falls to the generic branch and loses that data.
    return if (state.tmnTransactionOutput is Failed &&
      state.tmnTransactionOutput.afterWriteNotifyData != null) {
      enterState(
        TmnTransactionState.Idle,
        Failed.NetworkError(
          afterWriteNotifyData = state.tmnTransactionOutput.afterWriteNotifyData,
          errorMessage = "Error setting transaction status to failure after write notify"
        )
      )
    } else {
      enterState(
        TmnTransactionState.Idle,
        Failed.NetworkError(errorMessage = "Error setting transaction status")
      )
    }
  }

  private fun handlePaymentStartSuccessful(
    state: TmnTransactionState.WaitingForInitialTmnDataFromLcr,
    cardReaderValue: PaymentStarterOutput
  ): WorkflowAction<TmnTransactionState, TmnTransactionOutput> {
    // Packet data stored before the reader was ready is sent now, under the starter's transaction
    // id. The caller only gets here after checking that cardReader is not null.
    return if (state.storedPacketData != null) {
      enterStateAndLog(
        TmnTransactionState.SendingProxyMessageToServer(
          packetData = state.storedPacketData, transactionId = cardReaderValue.transactionId,
          cardReader = cardReaderValue.cardReader!!
        ),
        TmnEventValue.RECEIVED_TMN_DATA
      )
    } else {
      // With no packet waiting, the same state is re-entered holding the reader and the starter's
      // id. That id replaces the one generated when the payment began.
      enterStateAndLog(
        TmnTransactionState.WaitingForInitialTmnDataFromLcr(
          state.paymentInfo, cardReaderValue.transactionId,
          cardReaderValue.cardReader
        ),
        TmnEventValue.CARDREADER_START_SUCCESS
      )
    }
  }

  private fun handleReceivedInitialTmnDataFromLcr(
    state: TmnTransactionState.WaitingForInitialTmnDataFromLcr,
    event: OnTmnDataToTmnEvent
  ) = if (state.cardReader != null) {
    enterStateAndLog(
      TmnTransactionState.SendingProxyMessageToServer(
        packetData = event.tmnData,
        transactionId = event.transactionId, cardReader = state.cardReader
      ),
      TmnEventValue.RECEIVED_TMN_DATA
    )
  } else {
    enterStateAndLog(
      TmnTransactionState.WaitingForInitialTmnDataFromLcr(
        state.paymentInfo, state.transactionId,
        storedPacketData = event.tmnData
      ),
      TmnEventValue.RECEIVED_TMN_DATA
    )
  }

  /**
   * The failure is mapped to a NetworkError message and keeps any write-notify data. A Rejected
   * response gives its error text when error is set. If error is null and packet_data is null, the
   * message is "Null packet data response"; otherwise it is "Rejected server call". Any other
   * received kind gives "Network failure".
   */
  private fun getProxyMessageResponseFailure(
    afterWriteNotifyData: AfterWriteNotifyData?,
    it: ReceivedResponse<ProxyMessageResponse>
  ) = when (it) {
    is ReceivedResponse.Okay.Rejected -> {
      if (it.response.error != null) {
        val errorMessage = it.response.error.toString()
        Timber.d("TMN: sendProxyMessageToServer failure non-null error - $errorMessage")
        Failed.NetworkError(
          afterWriteNotifyData = afterWriteNotifyData,
          errorMessage = errorMessage
        )
      } else {
        if (it.response.packet_data == null) {
          Timber.d("TMN: sendProxyMessageToServer failure null packet data")
          Failed.NetworkError(
            afterWriteNotifyData = afterWriteNotifyData,
            errorMessage = "Null packet data response"
          )
        } else {
          Timber.d("TMN: sendProxyMessageToServer failure unknown")
          Failed.NetworkError(
            afterWriteNotifyData = afterWriteNotifyData,
            errorMessage = "Rejected server call"
          )
        }
      }
    }
    else -> {
      Timber.d("TMN: sendProxyMessageToServer failure unknown - Network failure")
      Failed.NetworkError(
        afterWriteNotifyData = afterWriteNotifyData,
        errorMessage = "Network failure"
      )
    }
  }

  private fun handleSuccessSendProxyMessageToServer(
    response: ProxyMessageResponse,
    state: TmnTransactionState.SendingProxyMessageToServer
  ): WorkflowAction<TmnTransactionState, TmnTransactionOutput> {
    // The server's packet is turned into a byte array so it can be logged and written to the
    // reader.
    val encryptedBytes = response.packet_data.toByteArray()

    Timber.d("TMN: Sending server response to LCR\n " +
      "encrypted bytes: ${encryptedBytes.toByteString().hex()}")

    analytics.addEvent(TmnCommunicationEvent(
        TmnEventValue.SENDING_READER_DATA.value,
        transactionId = state.transactionId, connectionId = state.connId))

    // If writing to the reader fails, FAILURE is reported to the server. Otherwise the response's
    // connection_id becomes the connId for the next round trip.
    return if (!cardReaderHelper.sendTmnDataToCardReader(encryptedBytes)) {
      sendFailureTransactionStatusToServer(state.transactionId, state.connId, TmnTransactionOutput.Failed.CardReaderError(afterWriteNotifyData
      = state.afterWriteNotifyData))
    } else {
      enterStateAndLog(
        TmnTransactionState.WaitingForTmnDataFromLcr(
          connId = response.connection_id, transactionId = state.transactionId,
          cardReader = state.cardReader, afterWriteNotifyData = state.afterWriteNotifyData
        ),
        TmnEventValue.NETWORK_SUCCESS
      )
    }
  }

  private fun audioWorker(brandId: CrsTmnBrandId): Worker<OnTmnAudioRequestEvent> {
    // The audio player's lifecycle follows the subscription. It is initialized for the brand on
    // subscribe, plays each request as it arrives, and shuts down on dispose.
    val audioRequestWorker = tmnObservablesHelper.getAudioRequestObservable()
    return audioRequestWorker
      .doOnSubscribe { tmnAudioPlayer.initialize(brandId) }
      .doOnNext { event -> tmnAudioPlayer.playTmnAudioMessage(event.audioRequest) }
      .doOnDispose { tmnAudioPlayer.shutDown() }
      .toFlowable(BUFFER)
      .asWorker()
  }

  private fun getTmnWorker(): Worker<TmnEvent> {
    val onTmnDataToTmnWorker = tmnObservablesHelper.getOnTmnDataToTmnObservable()
    val onTmnCompletionWorker = tmnObservablesHelper.getOnTmnCompletionObservable()
    val onTmnWriteNotifyWorker = tmnObservablesHelper.getOnTmnWriteNotifyObservable()

    // The three reader streams are merged into one worker, so one handler in render sees data,
    // completion and write-notify events in the order they are emitted.
    val tmnWorker = Observable.mergeArray<TmnEvent>(
      onTmnDataToTmnWorker, onTmnCompletionWorker,
      onTmnWriteNotifyWorker
    )
      .toFlowable(BUFFER)
      .asWorker()
    return tmnWorker
  }

  private fun sendFailureTransactionStatusToServer(
    transactionId: String,
    connectionId: String?,
    tmnResult: TmnTransactionOutput
  ): WorkflowAction<TmnTransactionState, TmnTransactionOutput> {
    // Used for reader-side failures after a server session exists. The given output waits in
    // SendingTransactionStatusToServer until the FAILURE status call succeeds.
    Timber.d("TMN: Something went wrong. Entering terminal state.")
    return enterStateAndLog(
      TmnTransactionState.SendingTransactionStatusToServer(
        Status.FAILURE, tmnResult,
        transactionId, connectionId
      ), TmnEventValue.NETWORK_FAILURE
    )
  }

  private fun getPaymentStarterWorker(
    brandId: CrsTmnBrandId,
    transactionType: TmnTransactionType,
    amountAuthorized: Long,
    miryoData: ByteArray?
  ): Worker<PaymentStarterOutput> {
    // The block runs at subscription time. A new transaction id, the timing start and the reader
    // start therefore happen once for each subscription.
    return Observable.defer {
      // This id is sent to the reader and becomes the state's transaction id in
      // handlePaymentStartSuccessful.
      val transactionId = generateTransactionId()
      timings.start()
      timings.event(What.WORKFLOW_STARTING_PAYMENT_ON_READER)
      analytics.addEvent(TmnCommunicationEvent(
          TmnEventValue.STARTING_PAYMENT_ON_READER.value, transactionId = transactionId))

      val reader = cardReaderHelper.startCardReader(
        brandId, transactionType, transactionId, amountAuthorized,
        miryoData
      )
      // BLE connection interval and MTU are recorded only when the reader reports a BLE rate.
      reader?.cardReaderInfo?.bleRate?.let { rate ->
        timings.params(rate.connectionIntervalMillis, rate.mtuSize)
      }
      Observable.just(PaymentStarterOutput(reader, transactionId))
    }
      .toFlowable(BUFFER)
      .asWorker()
  }

  private fun sendTransactionStatusToServer(
    connectionId: String?,
    status: Status,
    transactionId: String
  ): Worker<Boolean> {
    // The request is built per subscription. The service's response is reduced to a Boolean that
    // is true only for HandleSuccess.
    val setTransactionStatus = Single.defer {
      val setTransactionStatusRequest =
        SetTransactionStatusRequest.Builder().connection_id(connectionId)
          .status(status)
          .transaction_id(transactionId).build()
      Timber.d("TMN Sending transaction status to server transId: $transactionId " +
        "connId: $connectionId status: $status")
      felicaService.setTransactionStatus(setTransactionStatusRequest, transactionId, enableFelicaCertEnv)
        .successOrFailure().map { it is SuccessOrFailure.HandleSuccess }
    }
    return setTransactionStatus.asWorker()
  }

  private fun sendProxyMessageToServer(
    connectionId: String?,
    tmnData: ByteArray,
    transactionId: String
  ): Worker<SuccessOrFailure<ProxyMessageResponse>> {
    return Single.defer {
      timings.event(What.WORKFLOW_SEND_TO_SERVER)
      // Copying the array keeps the request's bytes separate from the array held in state.
      val byteString = tmnData.copyOf().toByteString()
      val proxyMessageRequest = ProxyMessageRequest.Builder().connection_id(connectionId)
        .transaction_id(transactionId).packet_data(byteString).build()
      Timber.d("TMN: sendProxyMessageToServer starting transId: $transactionId " +
        "connId: $connectionId \n" +
        "encrypted bytes: ${byteString.hex()}")
      analytics.addEvent(TmnCommunicationEvent(
        TmnEventValue.SENDING_PACKET_DATA.value, transactionId = transactionId,
        connectionId = connectionId))
      // The delayer hook runs inside the deferred block, on the subscribing thread and just before
      // the proxy call.
      miryoWorkerDelayer.maybeDelayAfterFirstRoundTripAfterMiryo()
      felicaService.proxyMessage(proxyMessageRequest, transactionId, enableFelicaCertEnv).successOrFailure()
    }.asWorker()
  }

  /**
   * The dashes are removed from a random UUID, so the 36-character string becomes a 32-character
   * hex id.
   */
  private fun generateTransactionId(): String = UUID.randomUUID().toString().replace("-", "")

  private fun getIllegalStateMessage(
    state: TmnTransactionState,
    event: TmnEvent
  ) =
    "Received unsupported event: $event in state: $state"

  /**
   * Transitions state and logs the transition to analytics.
   */
  private fun enterStateAndLog(
    state: TmnTransactionState,
    reason: TmnEventValue,
    output: TmnTransactionOutput? = null
  ):
    WorkflowAction<TmnTransactionState, TmnTransactionOutput> {
    // The message uses the target state's class name and the reason name, for example "...State
    // Transition: Idle Reason: NETWORK_FAILURE". When output is null, the transition emits
    // nothing.
    val newState =
      "TMN Transaction Workflow State Transition: ${state.javaClass.simpleName} " +
        "Reason: ${reason.name}"
    Timber.i(newState)
    analytics.addEvent(TmnStateTransitionEvent(newState))
    return enterState(state, output)
  }

  private fun RenderContext<TmnTransactionState, in TmnTransactionOutput>.runAndLogAudioWorker(
    id: CrsTmnBrandId,
    transactionId: String = "",
    connectionId: String? = null
  ) {
    // Audio events never change state. Each one completes the timings for transactionId and logs
    // the played message; in Idle, transactionId is the empty default.
    runningWorker(audioWorker(id)) {
      Timber.d("TMN: playing audio ${it.audioRequest}")
      timings.complete(transactionId)
      analytics.addEvent(
        TmnCommunicationEvent(
          TmnEventValue.PLAYED_AUDIO_MESSAGE.value,
          transactionId = transactionId,
          connectionId = connectionId, audioMessage = it.audioRequest.name
        )
      )
      noAction()
    }
  }

}
