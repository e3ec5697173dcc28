package com.squareup.checkoutflow.emoney.paymentprocessing

import com.squareup.checkoutflow.emoney.EmoneyErrorMessage
import com.squareup.dipper.events.TmnEvent.OnTmnDisplayRequestEvent
import com.squareup.protos.client.bills.AddTendersResponse
import com.squareup.protos.common.Money
import com.squareup.receiving.StandardReceiver.SuccessOrFailure
import com.squareup.tmn.Action

/**
 * Where an e-money payment stands in [RealEmoneyPaymentProcessingWorkflow]: waiting for the
 * reader or the tap, processing with what the reader and the server answered so far, or done.
 */
sealed class EmoneyPaymentProcessingState {

  /** Nothing tapped yet; [showingCancelDialog] puts the cancel dialog over the screen. */
  data class PaymentIdle(
    val idleType: EmoneyIdleType,
    val showingCancelDialog: Boolean = false
  ) : EmoneyPaymentProcessingState() {
    sealed class EmoneyIdleType {
      object ReaderNotReady : EmoneyIdleType()
      object ReaderDisconnected : EmoneyIdleType()
      object WaitingForTap : EmoneyIdleType()
    }
  }

  /** The reader was asked to cancel; the workflow aborts once it has. */
  object CancelRequested : EmoneyPaymentProcessingState()

  /** The buyer must tap again; [authResponse] is the server's answer when it already came. */
  data class WaitingForRetap(
    val authResponse: SuccessOrFailure<AddTendersResponse>?,
    val errorMessage: EmoneyErrorMessage
  ) : EmoneyPaymentProcessingState()

  sealed class ProcessingPayment : EmoneyPaymentProcessingState() {
    /** Neither the server nor the reader answered yet. */
    data class NoAuthOrReaderResponse(
      val tmnDisplayRequest: OnTmnDisplayRequestEvent?
    ) : ProcessingPayment()

    /** The reader settled; the server's answer is awaited. */
    data class SuccessfulReaderResponseOnly(
      val balance: Money?,
      val fromMiryo: Boolean = false
    ) : ProcessingPayment()

    /** The server answered; the reader's result is awaited. */
    data class SuccessfulAuthResponseOnly(
      val authResponse: SuccessOrFailure<AddTendersResponse>,
      val tmnDisplayRequest: OnTmnDisplayRequestEvent?
    ) : ProcessingPayment()

    /** The reader gave an error that can be retried; shown once the reader finishes. */
    data class ReceivedRetryableErrorMessage(
      val errorMessage: EmoneyErrorMessage,
      val balance: Money?
    ) : ProcessingPayment()
  }

  data class PaymentComplete(
    val balance: Money?,
    val fromMiryo: Boolean = false
  ) : EmoneyPaymentProcessingState()

  data class PaymentError(
    val errorType: EmoneyErrorType,
    val errorMessage: EmoneyErrorMessage,
    val balance: Money?,
    val showingCancelDialog: Boolean = false
  ) : EmoneyPaymentProcessingState() {
    sealed class EmoneyErrorType {
      /** A new tap may be tried. */
      object RetryablePaymentError : EmoneyErrorType()
      /** The reader settled, only the authorization is sent again. */
      object AuthOnlyRetryablePaymentError : EmoneyErrorType()
      object FatalPaymentError : EmoneyErrorType()
    }
  }

  /** The payment's result was lost (miryo); [balance] is the card's balance before it. */
  data class InMiryo(
    val balance: Money,
    val hasValidReaderConnected: Boolean,
    val shouldShowUnresolved: Boolean,
    val tmnWorkflowInputAction: Action
  ) : EmoneyPaymentProcessingState()
}
