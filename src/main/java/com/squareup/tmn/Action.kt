package com.squareup.tmn

/** What the TMN transaction workflow's parent asks of it at a render. */
sealed class Action {
  /** Starts the transaction; only while none has started. */
  object StartPayment : Action()

  /** Nothing new is asked. */
  object NoOp : Action()

  /** Cancels the transaction that runs. */
  object CancelPayment : Action()

  /** Asks the reader to cancel its request. */
  object CancelPaymentRequest : Action()
}
