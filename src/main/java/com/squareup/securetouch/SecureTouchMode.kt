package com.squareup.securetouch

/** The PIN pad the buyer uses: the regular keypad or the accessible one. */
sealed class SecureTouchMode {
  object RegularMode : SecureTouchMode()

  object AccessibilityMode : SecureTouchMode()
}
