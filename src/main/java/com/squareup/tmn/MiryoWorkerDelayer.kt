package com.squareup.tmn

/**
 * Hooks of an e-money (TMN) transaction at which a developer build may hold the transaction back,
 * to reproduce a "miryo" (a transaction whose outcome is unknown): before or after the card's write
 * notify, or after the first server round trip once a miryo started.
 */
interface MiryoWorkerDelayer {
  /** Where the delay is put. */
  enum class MiryoDelayType {
    BeforeWriteNotify,
    AfterWriteNotify,
    AfterFirstRoundTrip
  }

  /** How far a miryo's recovery has come: before it, before the first or second round trip, done. */
  enum class MiryoPhase {
    BeforeMiryo,
    BeforeFirstRoundTripAfterMiryo,
    BeforeSecondRoundTripAfterMiryo,
    Done
  }

  var miryoType: MiryoDelayType

  fun getDelay(): Long

  fun setDelay(delayMs: Long)

  fun maybeDelayBeforeWriteNotify()

  fun maybeDelayAfterWriteNotify()

  fun miryoStarted()

  fun maybeDelayAfterFirstRoundTripAfterMiryo()

  fun reset()
}
