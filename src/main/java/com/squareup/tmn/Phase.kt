package com.squareup.tmn

/** Where in a tap-to-beep transaction an event happened: before the card's tap or after it. */
enum class Phase {
  BEFORE_TAP,
  AFTER_TAP
}
