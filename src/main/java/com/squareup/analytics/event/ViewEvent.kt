package com.squareup.analytics.event

import com.squareup.analytics.RegisterViewName
import com.squareup.eventstream.v2.AppEvent

/**
 * An event representing the appearance of a new view.
 * [mobile_view_event_from] is the name of the "from" screen, or [NO_FROM] when unknown.
 * The [mobile_view_event_to] value is the name of the new screen. You can use
 * [createNavigationEvent] to build an event for a specific transition.
 */
open class ViewEvent private constructor(
  @JvmField val mobile_view_event_from: String,
  @JvmField val mobile_view_event_to: String,
  @Transient val isNavigationEvent: Boolean
) : AppEvent(CATALOG_NAME) {
  /**
   * Plain view events have no known origin, so "from" is NO_FROM and the event is not a navigation
   * event.
   */
  constructor(toScreenName: String) : this(NO_FROM, toScreenName, false)
  constructor(toScreenName: RegisterViewName) : this(NO_FROM, toScreenName.value, false)

  override fun toString(): String =
    "viewAppeared([$mobile_view_event_from], [$mobile_view_event_to])"

  /**
   * isNavigationEvent takes part in equality even though it is transient, so a navigation event
   * never equals a plain event with the same screens.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as ViewEvent

    if (mobile_view_event_from != other.mobile_view_event_from) return false
    if (mobile_view_event_to != other.mobile_view_event_to) return false
    return isNavigationEvent == other.isNavigationEvent
  }

  /**
   * Must stay consistent with equals: the same three fields, combined in the same order.
   */
  override fun hashCode(): Int {
    var result = mobile_view_event_from.hashCode()
    result = 31 * result + mobile_view_event_to.hashCode()
    result = 31 * result + isNavigationEvent.hashCode()
    return result
  }

  companion object {
    private const val CATALOG_NAME = "mobile_view_event"
    private const val NO_FROM = "<unknown>"

    @JvmStatic
    fun createNavigationEvent(
      fromScreenName: String,
      toScreenName: String
    ): ViewEvent {
      // The only path that sets isNavigationEvent to true.
      return ViewEvent(fromScreenName, toScreenName, true)
    }
  }
}
