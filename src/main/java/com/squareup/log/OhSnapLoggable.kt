package com.squareup.log

/**
 * An event that the OhSnap log records when it passes on the bus, by its message.
 */
interface OhSnapLoggable {
  fun getOhSnapMessage(): String = toString()

  /** The base of Java events, which take the message from their [toString]. */
  abstract class JavaOhSnapLoggable : OhSnapLoggable
}
