package com.squareup.securetouch

/**
 * What the secure touch workflows hand back to their runner: finished results end the flow, the
 * others are bookkeeping the runner passes on to the card reader, analytics or settings.
 */
sealed class SecureTouchResult

/** The reader's touch point outside the keypad, pressed (for development builds only). */
data class MotionTouchEventDevOnly(val atSecureTouchPoint: SecureTouchPoint) : SecureTouchResult()

/** The reader's touch point outside the keypad, released (for development builds only). */
data class MotionReleaseEventDevOnly(val atSecureTouchPoint: SecureTouchPoint) : SecureTouchResult()

/** The buyer declined the accessible keypad: secure touch starts again as it was. */
object CancelEnableAccessibleKeypadDialog : SecureTouchResult()

/** The buyer chose the accessible keypad: secure touch starts again in accessibility mode. */
object EnableSecureTouchAccessibilityMode : SecureTouchResult()
