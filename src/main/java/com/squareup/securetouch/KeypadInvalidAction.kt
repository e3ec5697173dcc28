/*
 * Names three invalid keypad actions, sent as secure touch key-press events.
 */
package com.squareup.securetouch

sealed class KeypadInvalidAction : SecureTouchKeyPressEvent() {
  object Error : KeypadInvalidAction()
  object TooManyDigits : KeypadInvalidAction()
  object TooFewDigits : KeypadInvalidAction()
}
