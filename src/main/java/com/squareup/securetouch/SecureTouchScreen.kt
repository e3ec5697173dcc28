/*
 * Wraps the display data and two callbacks into a legacy workflow screen, keyed by its own class.
 * The nested companion turns each SecureTouchState into a new immutable snapshot of digit count,
 * button flags and waiting indicators.
 */
package com.squareup.securetouch

import shadow.com.squareup.workflow.legacy.V2Screen
import shadow.com.squareup.workflow.legacy.asLegacyScreenKey

data class SecureTouchScreen(
  val screenData: SecureTouchScreenData,
  val onKeypadActive: (SecureTouchRegularKeypadActive) -> Unit,
  val onUnexpectedKeyPress: (MotionTouchEventDevOnly) -> Unit
) : V2Screen {

  companion object {
    const val MINIMUM_PIN_DIGITS = 4
    val KEY = asLegacyScreenKey(SecureTouchScreen::class)
  }

  data class SecureTouchScreenData(
    val digitsEntered: Int = 0,
    val clearEnabled: Boolean = false,
    val deleteEnabled: Boolean = false,
    val doneEnabled: Boolean = false,
    val pinEntryState: SecureTouchPinEntryState = PinFirstTry,
    val waitingForReader: Boolean = false,
    val waitingForKeypadLayout: Boolean = false,
    val useHighContrastMode: Boolean = false
  ) {
    companion object {
      fun fromSecureTouchState(state: SecureTouchState) = when (state) {
        is AwaitingKeypad -> {
          // While waiting for the keypad layout, no digits are shown and every button stays
          // disabled.
          SecureTouchScreenData(
              pinEntryState = state.pinEntryState,
              waitingForKeypadLayout = true,
              useHighContrastMode = state.useHighContrastMode
          )
        }
        is UsingKeypad -> {
          // Buttons follow the dot count: with 3 dots, clear and delete are enabled but done is
          // not, and done turns on at 4.
          SecureTouchScreenData(
              digitsEntered = state.dotsShowing,
              clearEnabled = state.dotsShowing > 0,
              deleteEnabled = state.dotsShowing > 0,
              doneEnabled = state.dotsShowing >= MINIMUM_PIN_DIGITS,
              pinEntryState = state.pinEntryState,
              useHighContrastMode = state.useHighContrastMode
          )
        }
        is EnablingKeypad, is DisablingKeypad -> {
          // Only the reader-wait flag is set, so pinEntryState falls back to PinFirstTry and high
          // contrast is off.
          SecureTouchScreenData(
              waitingForReader = true
          )
        }
        else ->
          SecureTouchScreenData()
      }
    }
  }
}
