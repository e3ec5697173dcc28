package com.squareup.securetouch.accessibility

import com.squareup.securetouch.MotionReleaseEventDevOnly
import com.squareup.securetouch.MotionTouchEventDevOnly
import com.squareup.securetouch.SecureTouchAccessibilityKeypadActive
import com.squareup.securetouch.SecureTouchPinEntryState
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.V2Screen
import shadow.com.squareup.workflow.legacy.asLegacyScreenKey

/**
 * The accessible PIN pad: what it shows ([screenData]), and where it reports that its keypad is
 * laid out and, in development builds, the touches on it.
 */
data class AccessibleKeypadScreen(
  val screenData: AccessibleKeypadScreenData,
  val onKeypadActive: (SecureTouchAccessibilityKeypadActive) -> Unit,
  val motionTouchEventDevOnly: (MotionTouchEventDevOnly) -> Unit = {},
  val motionReleaseEventDevOnly: (MotionReleaseEventDevOnly) -> Unit = {}
) : V2Screen {

  /** The step of the PIN entry: the digits entered so far and which try this is. */
  sealed class AccessibleKeypadScreenData {
    abstract val digitsEntered: Int
    abstract val pinEntryState: SecureTouchPinEntryState

    /** The digits the buyer is shown around the point they touched; none by default. */
    internal open val displayInputDigits: InputDigits get() = NoDigits

    /** The reader is switching secure touch on. */
    data class WaitingForReader(
      override val pinEntryState: SecureTouchPinEntryState
    ) : AccessibleKeypadScreenData() {
      override val digitsEntered: Int get() = 0
    }

    /** The keypad is shown; its layout goes to the reader once it is measured. */
    data class WaitingForKeypadLayout(
      override val pinEntryState: SecureTouchPinEntryState
    ) : AccessibleKeypadScreenData() {
      override val digitsEntered: Int get() = 0
    }

    /** The buyer is entering the PIN; no digits are shown. */
    data class HidingDigits(
      override val digitsEntered: Int,
      override val pinEntryState: SecureTouchPinEntryState
    ) : AccessibleKeypadScreenData()

    /** The buyer holds a finger down: the digits around it are shown. */
    data class DisplayingDigits internal constructor(
      override val digitsEntered: Int,
      override internal val displayInputDigits: InputDigits,
      override val pinEntryState: SecureTouchPinEntryState
    ) : AccessibleKeypadScreenData()
  }

  companion object {
    val KEY: Screen.Key<AccessibleKeypadScreen, Unit> = AccessibleKeypadScreen::class.asLegacyScreenKey()
  }
}
