package com.squareup.status

/** What the status screen sends to its workflow. */
sealed class StatusEvent {
  /** The buyer cancelled from the status screen. */
  object CancelEvent : StatusEvent()
}
