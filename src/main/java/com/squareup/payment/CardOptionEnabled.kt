package com.squareup.payment

/** Whether the card option of the payment screen takes the amount due, or why not. */
sealed class CardOptionEnabled {
  object ShouldBeEnabled : CardOptionEnabled()

  sealed class ShouldBeDisabled : CardOptionEnabled() {
    object AboveMax : ShouldBeDisabled()
    object BelowMin : ShouldBeDisabled()
  }
}
