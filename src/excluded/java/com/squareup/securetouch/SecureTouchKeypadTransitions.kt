/*
 * Maps a key press on the keypad to the next SecureTouchState: digit, delete and clear change the
 * entered count, and cancel or done hide the keypad with that outcome.
 */
package com.squareup.securetouch

import rx.Observable
import rx.Single

/**
 * Fails instead of emitting when the stream ends before any value of type R arrives.
 */
inline fun <reified R : Any> Observable<*>.singleOfType(): Single<R> = ofType(R::class.java).first()
    .toSingle()

internal fun UsingKeypad.afterTouchOn(event: SecureTouchKeyPressEvent): SecureTouchState = when (event) {
  KeypadClearPressed -> clear()
  KeypadDeletePressed -> decrement()
  KeypadDigitPressed -> increment()
  SecureTouchUserCancelled -> HidingKeypad(cardBrand, cardUnmaskedDigits, keypadLayout, Cancelled)
  SecureTouchUserDone -> HidingKeypad(cardBrand, cardUnmaskedDigits, keypadLayout, Completed)
  else -> throw IllegalStateException("No transition for $event")
}
