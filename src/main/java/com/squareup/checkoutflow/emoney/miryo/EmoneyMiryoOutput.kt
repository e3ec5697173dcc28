package com.squareup.checkoutflow.emoney.miryo

import com.squareup.dipper.events.TmnEvent.OnTmnDisplayRequestEvent

/** How a miryo (unresolved e-money payment) recovery ends. */
sealed class EmoneyMiryoOutput {
  /** The buyer gave up; the dangling auth is to be dropped. */
  object Cancel : EmoneyMiryoOutput()

  /** The result was not resolved; the recovery starts over. */
  object Restart : EmoneyMiryoOutput()

  /** The reader is to start the miryo payment again. */
  object StartMiryoOnReader : EmoneyMiryoOutput()

  /** The reader says the card was not charged; [tmnEvent] carries the balance. */
  data class NoMoneyMoved(val tmnEvent: OnTmnDisplayRequestEvent) : EmoneyMiryoOutput()

  /** The reader says the card was charged; [tmnEvent] carries the balance. */
  data class MoneyMoved(val tmnEvent: OnTmnDisplayRequestEvent) : EmoneyMiryoOutput()
}
