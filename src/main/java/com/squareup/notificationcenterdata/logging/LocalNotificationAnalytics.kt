package com.squareup.notificationcenterdata.logging

import com.squareup.notificationcenterdata.Notification

/** Logs the notifications made on the device. */
interface LocalNotificationAnalytics {
  fun logLocalNotificationCreated(notification: Notification)
}
