/*
 * Turns toast display and cancellation outcomes into VIEW events on analytics, with one fixed
 * event value per outcome. Events about an actual toast carry its hashCode as an identifier to tie
 * a start and a cancel of the same instance together. The failure and null cases carry null
 * instead.
 */
package com.squareup.log

import android.widget.Toast
import com.squareup.analytics.Analytics
import com.squareup.eventstream.v1.EventStream
import com.squareup.eventstream.v1.EventStreamEvent
import javax.inject.Inject

/**
 * Logs the display and cancellation of [Toast]s.
 */
class HudToasterLogger @Inject constructor(private val analytics: Analytics) {

  companion object {
    private const val TOAST_START_SUCCESS = "Toast Start Success"
    private const val TOAST_START_FAILED = "Toast Start Failed"
    private const val TOAST_CANCELED = "Toast Canceled"
    private const val TOAST_CANCELED_NULL_TOAST = "Toast Canceled Null Toast"
    private const val TOAST_CANCELED_NULL_TOAST_REF = "Toast Canceled Null Toast Ref"
  }

  fun logDisplayToastSuccess(toast: Toast) {
    logEvent(TOAST_START_SUCCESS, toast.hashCode())
  }

  fun logDisplayToastFailed() {
    logEvent(TOAST_START_FAILED)
  }

  fun logCancelToast(toast: Toast) {
    logEvent(TOAST_CANCELED, toast.hashCode())
  }

  fun logCancelNullToast() {
    logEvent(TOAST_CANCELED_NULL_TOAST)
  }

  fun logCancelNullToastRef() {
    logEvent(TOAST_CANCELED_NULL_TOAST_REF)
  }

  private fun logEvent(eventValue: String, toastIdentifier: Int? = null) {
    analytics.logEvent(HudToasterEvent(eventValue, toastIdentifier))
  }

  /**
   * Each event is logged under EventStream.Name.VIEW with the outcome string as its value, and
   * toastIdentifier travels as an extra field.
   */
  private data class HudToasterEvent(
    val eventValue: String,
    val toastIdentifier: Int?
  ) : EventStreamEvent(EventStream.Name.VIEW, eventValue)
}
