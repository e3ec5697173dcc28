package com.squareup.ui.buyer.auth

/** The only state; the reactor never transitions away from it. */
sealed class CardProcessingState {
  /**
   * Adding a state here needs a matching branch in the reactor, which currently ignores the state.
   */
  object Starting : CardProcessingState()
}
