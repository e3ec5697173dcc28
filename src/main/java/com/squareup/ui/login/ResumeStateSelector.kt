package com.squareup.ui.login

/**
 * Picks the state to resume when the input changes: the resume state of a
 * [UnitSelectionFlow.Go] flow, unless it is missing or already the current state.
 */
internal class ResumeStateSelector(
  private val oldInput: AuthenticatorInput,
  private val newInput: AuthenticatorInput
) : (AuthenticatorState) -> AuthenticatorState? {
  override fun invoke(currentState: AuthenticatorState): AuthenticatorState? {
    // Unchanged input never triggers a resume, even if a resume state is set.
    if (oldInput == newInput) return null

    val resumeState = (newInput.unitSelectionFlow as? UnitSelectionFlow.Go)?.resumeState
    return when {
      resumeState == null -> null
      // Returning the current state again would mean no change, so null is returned in that case.
      resumeState != currentState -> {
        resumeState
      }
      else -> null
    }
  }
}
