package com.squareup.notificationcenterdata

import io.reactivex.Completable

/**
 * Resolving a notification completes or fails as a Completable rather than returning a value.
 */
interface NotificationResolver {
  fun resolve(notification: Notification): Completable
}
