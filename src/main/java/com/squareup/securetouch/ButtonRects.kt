package com.squareup.securetouch

/**
 * Where the PIN pad's cancel, accessibility and done buttons stand on the screen, reported after
 * each layout pass of the keypad screen.
 */
internal data class ButtonRects(
  val cancelButtonRect: SecureTouchRect,
  val accessibilityButtonRect: SecureTouchRect,
  val doneButtonRect: SecureTouchRect
)
