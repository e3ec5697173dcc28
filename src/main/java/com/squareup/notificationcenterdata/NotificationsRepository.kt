package com.squareup.notificationcenterdata

import io.reactivex.Observable

interface NotificationsRepository {

  /**
   * Emits the unread count for a single priority, not across all priorities.
   */
  fun unreadNotificationCount(priority: Notification.Priority): Observable<Int>

  /**
   * Each emitted Result can hold notifications and still set hasError, so both fields need
   * checking.
   */
  fun notifications(priority: Notification.Priority): Observable<Result>

  data class Result(
    val notifications: List<Notification>,
    val hasError: Boolean,
  )
}
