package com.squareup.notificationcenterdata

import io.reactivex.Observable

/** One source of notifications for the notification center (the server's, or ones made on the device). */
interface NotificationsSource {
  fun notifications(): Observable<Result>

  sealed class Result {
    /** The notifications the source holds now. */
    data class Success(val notifications: List<Notification>) : Result()

    /** The source could not be read. */
    object Failure : Result()
  }
}
