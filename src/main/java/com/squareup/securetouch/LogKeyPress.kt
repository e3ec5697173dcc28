/*
 * Wraps a key-press event as a secure touch result for logging.
 */
package com.squareup.securetouch

data class LogKeyPress(val keyPressEvent: SecureTouchKeyPressEvent) : SecureTouchResult()
