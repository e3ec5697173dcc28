/*
 * Tags an AccessibilityKeypadCenter with one of two accessible keypad kinds.
 */
package com.squareup.securetouch

enum class AccessibilityKeypadType {
  KeypadZero,
  KeypadOneThroughNine
}
