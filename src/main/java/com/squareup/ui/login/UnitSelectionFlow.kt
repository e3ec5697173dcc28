/*
 * Tells unit selection either to pause or to go on, optionally to a resume state.
 */
package com.squareup.ui.login

sealed class UnitSelectionFlow {
  object Pause : UnitSelectionFlow()

  /**
   * A null resumeState makes ResumeStateSelector return null.
   */
  data class Go(val resumeState: AuthenticatorState? = null) : UnitSelectionFlow()
}
