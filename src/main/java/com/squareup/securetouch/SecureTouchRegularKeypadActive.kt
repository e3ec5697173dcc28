package com.squareup.securetouch

/** Application event: the regular (sighted) keypad is on screen and active, with each key's area. */
data class SecureTouchRegularKeypadActive(
  override val keyCoordinates: Map<SecureKey, SecureTouchRect>
) : SecureTouchKeypadActive(keyCoordinates)
