/*
 * Secure touch event wrapping the data of one PIN request.
 */
package com.squareup.securetouch

data class OnPinRequest(
  val pinRequestData: SecureTouchPinRequestData
) : SecureTouchEvent()
