package com.squareup.egiftcard.activation

/** An event of the e-gift card activation together with the state it was sent in. */
data class ActivateEGiftCardEventWithState(
  val event: ActivateEGiftCardEvent,
  val state: ActivateEGiftCardState
)
