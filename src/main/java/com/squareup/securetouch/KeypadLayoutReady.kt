/*
 * Secure touch event that carries a ready KeypadLayout.
 */
package com.squareup.securetouch

data class KeypadLayoutReady(
  val event: KeypadLayout
) : SecureTouchEvent()
