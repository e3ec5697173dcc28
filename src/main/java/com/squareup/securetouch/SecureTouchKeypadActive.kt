package com.squareup.securetouch

/** Application event: the keypad is on screen and active, with each key's area. */
open class SecureTouchKeypadActive(
  open val keyCoordinates: Map<SecureKey, SecureTouchRect>
) : SecureTouchApplicationEvent() {
  open val keypadBorderSize: Int = 0
  open val keypadDigitRadius: Int = 0
}

/** Application event: asks the reader to start secure touch. */
object InitiateSecureTouch : SecureTouchApplicationEvent()
