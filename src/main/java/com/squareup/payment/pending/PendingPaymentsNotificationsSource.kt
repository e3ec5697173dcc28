/*
 * Turns the store's count of pending transactions into notification center results, giving one
 * Success for each distinct count. That Success holds either no notification (count not positive)
 * or exactly one. The notification gets a fresh random id, a singular or plural title and content
 * chosen from the count, a destination that opens the transactions applet, and the current time,
 * and its creation is logged to local notification analytics. The title and content helpers
 * require a count of at least one, which notifications() guarantees by building a notification
 * only for positive counts.
 */
package com.squareup.payment.pending

import com.squareup.communications.Message.Type.AlertToCompleteOrders
import com.squareup.notificationcenterdata.Notification
import com.squareup.notificationcenterdata.Notification.Destination.SupportedClientAction
import com.squareup.notificationcenterdata.Notification.DisplayType.Normal
import com.squareup.notificationcenterdata.Notification.Priority.Important
import com.squareup.notificationcenterdata.Notification.Source.Local
import com.squareup.notificationcenterdata.Notification.State.Unread
import com.squareup.notificationcenterdata.NotificationsSource
import com.squareup.notificationcenterdata.NotificationsSource.Result.Success
import com.squareup.notificationcenterdata.logging.LocalNotificationAnalytics
import com.squareup.protos.client.ClientAction
import com.squareup.protos.client.ClientAction.FallbackBehavior.NONE
import com.squareup.sdk.reader.api.R.string.pending_payments_notification_content_plural
import com.squareup.sdk.reader.api.R.string.pending_payments_notification_content_singular
import com.squareup.sdk.reader.api.R.string.pending_payments_notification_title_plural
import com.squareup.sdk.reader.api.R.string.pending_payments_notification_title_singular
import com.squareup.time.CurrentTime
import com.squareup.util.Res
import com.squareup.util.toV2Observable
import io.reactivex.Observable
import java.util.UUID
import javax.inject.Inject

/**
 * A hook into the notifications system for local pending payment messages.
 */
class PendingPaymentsNotificationsSource @Inject constructor(
  private val res: Res,
  private val pendingTransactionsStore: PendingTransactionsStore,
  private val currentTime: CurrentTime,
  private val localNotificationAnalytics: LocalNotificationAnalytics
) : NotificationsSource {
  /**
   * Example: store counts 0, 2, 2, 3 give an empty Success, then a notification for 2, then a new
   * notification with a different id for 3. The repeated 2 is dropped.
   */
  override fun notifications(): Observable<NotificationsSource.Result> {
    // Starting with 0 gives subscribers an empty result before the store emits. If the store's
    // first value is also 0, distinctUntilChanged drops it.
    return pendingTransactionsStore.allPendingTransactionsCount().toV2Observable()
      .startWith(0) // Emit the initial 0 value
      .distinctUntilChanged()
      .map { pendingPaymentsCount ->
        Success(
          buildList {
            // A zero or negative count yields an empty list, so nothing is built or logged.
            if (pendingPaymentsCount > 0) {
              add(createPendingPaymentsNotification(pendingPaymentsCount))
            }
          }
        )
      }
  }

  /**
   * Called once per distinct positive count, so each call logs one creation event and uses an id
   * unrelated to earlier ones.
   */
  private fun createPendingPaymentsNotification(pendingPaymentsCount: Int): Notification {
    return Notification(
      id = UUID.randomUUID().toString(),
      requestToken = "",
      title = pendingPaymentsNotificationTitle(pendingPaymentsCount),
      content = pendingPaymentsNotificationContent(pendingPaymentsCount),
      state = Unread,
      priority = Important,
      displayType = Normal,
      destination = SupportedClientAction(
        clientAction = ClientAction.Builder()
          .view_transactions_applet(ClientAction.ViewTransactionsApplet.Builder().build())
          .fallback_behavior(NONE)
          .build()
      ),
      source = Local,
      createdAt = currentTime.instant(),
      messageType = AlertToCompleteOrders
    ).also { createdNotification ->
      localNotificationAnalytics.logLocalNotificationCreated(createdNotification)
    }
  }

  private fun pendingPaymentsNotificationContent(pendingPaymentsCount: Int): String {
    // Callers must pass a positive count; zero throws IllegalArgumentException.
    require(pendingPaymentsCount >= 1)
    // A count of exactly one takes the singular string, and two or more take the plural.
    return if (pendingPaymentsCount > 1) {
      res.getString(pending_payments_notification_content_plural)
    } else {
      res.getString(pending_payments_notification_content_singular)
    }
  }

  private fun pendingPaymentsNotificationTitle(pendingPaymentsCount: Int): String {
    // The same rule as the content: one is singular and two or more are plural.
    require(pendingPaymentsCount >= 1)
    return if (pendingPaymentsCount > 1) {
      res.getString(pending_payments_notification_title_plural)
    } else {
      res.getString(pending_payments_notification_title_singular)
    }
  }
}
