/*
 * Event categories whose toString gives the display name sent as the analytics event type.
 */
package com.squareup.securetouch

enum class SecureTouchAnalyticsEventType(private val eventName: String) {
  ACTION("Action"),
  READER("Reader"),
  SQUID("Squid"),
  APP("App");

  override fun toString(): String = eventName
}
