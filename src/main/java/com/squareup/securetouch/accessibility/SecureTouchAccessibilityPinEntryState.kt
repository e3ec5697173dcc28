/*
 * Models the steps of accessible PIN entry as a closed set of immutable states. Each state carries
 * the count of digits entered so far and the underlying SecureTouchPinEntryState, and the two
 * Showing states also hold a center point. Moving between steps means building a new instance,
 * since no field can change.
 */
package com.squareup.securetouch.accessibility

import com.squareup.securetouch.SecureTouchPinEntryState
import com.squareup.securetouch.SecureTouchPoint

internal sealed class SecureTouchAccessibilityPinEntryState {

  /**
   * Defaults to 0 only in EnablingKeypad and DisplayedAccessibleKeypad, so every later state must
   * be given its count explicitly.
   */
  abstract val digitsEntered: Int
  abstract val pinEntryState: SecureTouchPinEntryState

  override fun toString(): String = "State " + this::class.java.simpleName

  data class EnablingKeypad(
    override val digitsEntered: Int = 0,
    override val pinEntryState: SecureTouchPinEntryState
  ) : SecureTouchAccessibilityPinEntryState()

  data class DisplayedAccessibleKeypad(
    override val digitsEntered: Int = 0,
    override val pinEntryState: SecureTouchPinEntryState
  ) : SecureTouchAccessibilityPinEntryState()

  data class UsingAccessibleKeypad(
    override val digitsEntered: Int,
    override val pinEntryState: SecureTouchPinEntryState
  ) : SecureTouchAccessibilityPinEntryState()

  data class ShowingDigitsOneThroughNine(
    val center: SecureTouchPoint,
    override val digitsEntered: Int,
    override val pinEntryState: SecureTouchPinEntryState
  ) : SecureTouchAccessibilityPinEntryState()

  data class ShowingDigitZero(
    val center: SecureTouchPoint,
    override val digitsEntered: Int,
    override val pinEntryState: SecureTouchPinEntryState
  ) : SecureTouchAccessibilityPinEntryState()
}
