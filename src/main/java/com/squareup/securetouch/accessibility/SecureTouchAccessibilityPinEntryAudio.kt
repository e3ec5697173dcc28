/*
 * Maps reader events on the accessible keypad to spoken feedback. Each constant holds the string
 * resource the pad reads aloud, and secureTouchEventToAudio picks the constant for an event. Digit
 * and clear presses, the three invalid actions and keypad-center reports are spoken. Every other
 * event, such as KeypadDeletePressed, SecureTouchUserDone or SecureTouchUserCancelled, maps to
 * null.
 */
package com.squareup.securetouch.accessibility

import androidx.annotation.StringRes
import com.squareup.sdk.reader.api.R
import com.squareup.securetouch.AccessibilityKeypadCenter
import com.squareup.securetouch.AccessibilityKeypadType.KeypadOneThroughNine
import com.squareup.securetouch.AccessibilityKeypadType.KeypadZero
import com.squareup.securetouch.KeypadClearPressed
import com.squareup.securetouch.KeypadDigitPressed
import com.squareup.securetouch.KeypadInvalidAction
import com.squareup.securetouch.SecureTouchFeatureEvent

/** What the accessible PIN pad says aloud after a reader event, in the buyer's language. */
internal enum class SecureTouchAccessibilityPinEntryAudio(@StringRes val textId: Int) {
  DIGIT_ENTERED(R.string.accessible_keypad_audio_digit_entered),
  DIGITS_CLEARED(R.string.accessible_keypad_audio_digits_cleared),
  TOO_MANY_DIGITS(R.string.accessible_keypad_audio_too_many_digits),
  TOO_FEW_DIGITS(R.string.accessible_keypad_audio_too_few_digits),
  INVALID_ACTION(R.string.accessible_keypad_audio_invalid_action),
  KEYPAD_ZERO(R.string.accessible_keypad_audio_keypad_zero),
  KEYPAD_ONE_THROUGH_NINE(R.string.accessible_keypad_audio_keypad_one_through_nine);

  /**
   * The checks run in order and the first match wins. For example,
   * KeypadInvalidAction.TooManyDigits gives TOO_MANY_DIGITS, whose textId is
   * accessible_keypad_audio_too_many_digits.
   */
  companion object {
    /** The audio for [event], or null when the event is not spoken. */
    fun secureTouchEventToAudio(event: SecureTouchFeatureEvent): SecureTouchAccessibilityPinEntryAudio? =
      when (event) {
        is KeypadDigitPressed -> DIGIT_ENTERED
        is KeypadClearPressed -> DIGITS_CLEARED
        is KeypadInvalidAction.TooManyDigits -> TOO_MANY_DIGITS
        is KeypadInvalidAction.TooFewDigits -> TOO_FEW_DIGITS
        is KeypadInvalidAction.Error -> INVALID_ACTION
        is AccessibilityKeypadCenter -> when (event.keypadType) {
          // This inner when is an expression with no else branch, so Kotlin requires it to cover
          // every keypad type. Adding a new type stops this from compiling until the type is
          // mapped.
          KeypadZero -> KEYPAD_ZERO
          KeypadOneThroughNine -> KEYPAD_ONE_THROUGH_NINE
        }
        else -> null
      }
  }
}
