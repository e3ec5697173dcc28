/*
 * Immutable keypad-entry state that counts the PIN dots shown; each change returns a copy instead
 * of mutating.
 */
package com.squareup.securetouch

import kotlin.math.max

/**
 * State once the user starts entering a pin but hasn't hit submit yet.
 */
data class UsingKeypad(
  val dotsShowing: Int = 0,
  val pinEntryState: SecureTouchPinEntryState = PinFirstTry,
  val useHighContrastMode: Boolean = false
) : SecureTouchState() {

  /**
   * Clamps at zero. Going from 1 dot to 0 resets the entry state to PinFirstTry, while 0 stays 0
   * and keeps its state.
   */
  fun decrement(): UsingKeypad {
    return copy(
        max(dotsShowing - 1, 0),
        if (dotsShowing - 1 == 0) PinFirstTry else pinEntryState
    )
  }

  fun increment(): UsingKeypad {
    return copy(dotsShowing + 1)
  }

  companion object {
    fun fromAwaitingKeypad(state: AwaitingKeypad): UsingKeypad {
      return UsingKeypad(
          pinEntryState = state.pinEntryState,
          useHighContrastMode = state.useHighContrastMode
      )
    }
  }
}
