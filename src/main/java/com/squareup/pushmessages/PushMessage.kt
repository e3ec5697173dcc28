/*
 * Defines the closed set of push message kinds as a sealed class, so a `when` over PushMessage can
 * be exhaustive. Data classes carry payload fields, most of them nullable. Objects are singleton
 * signals with no payload, and two of them also implement OhSnapLoggable.
 */
package com.squareup.pushmessages

import com.squareup.log.OhSnapLoggable

/**
 * The kinds of push messages the app handles.
 */
sealed class PushMessage {

  data class TicketsSyncPushMessage(val dcHint: String?) : PushMessage()

  data class PushNotification(
    val title: String?,
    val body: String?,
    val url: String?
  ) : PushMessage()

  data class AppointmentsPushNotification(
    val title: String?,
    val body: String?,
    val url: String?
  ) : PushMessage()

  data class SupportMessagingNotification(
    val title: String?,
    val body: String?
  ) : PushMessage()

  object CogsSyncPushMessage : PushMessage(), OhSnapLoggable

  object AppointmentsSyncPushMessage : PushMessage(), OhSnapLoggable

  object InvoicesUnitSettingsSync : PushMessage()

  object InvoicesMetricsSync : PushMessage()

  object EstimateDefaultsSync : PushMessage()

  object OrdersUpdated : PushMessage()

  object CheckoutCreated : PushMessage()

  object MessagesSync : PushMessage()

  /**
   * Unlike the notification classes, these timestamp fields are non-null Longs.
   */
  data class UploadClientLedger(
    val startTimestamp: Long,
    val endTimestamp: Long
  ) : PushMessage()

  data class InventoryAvailabilityUpdated(val serverVersion: Long) : PushMessage()
}
