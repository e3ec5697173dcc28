package com.squareup.log

/**
 * An event that the OhSnap log records when it passes on the bus, by its message.
 */
interface OhSnapLoggable {
  fun getOhSnapMessage(): String = toString()
}
