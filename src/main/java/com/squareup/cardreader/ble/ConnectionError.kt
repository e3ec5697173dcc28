/*
 * Exception carrying a connection Error and, when known, the raw bond status.
 */
package com.squareup.cardreader.ble

data class ConnectionError(
  val connectionEvent: Error,
  val bondStatus: Int? = null
) : Exception()
