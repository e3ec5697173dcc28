package com.squareup.securetouch

import android.graphics.Rect

/**
 * Describes the keypad layout as the bounds of each key.
 */
data class KeypadLayout(val keys: Map<SecureKey, Rect>) {

  /**
   * The bounds map is passed on as is; an empty layout produces an event with no keys.
   */
  fun toSecureTouchApplicationEvent(): SecureTouchKeypadVisible {
    return SecureTouchKeypadVisible(keys)
  }

  companion object {
    fun emptyLayout(): KeypadLayout = KeypadLayout(emptyMap())
  }
}
