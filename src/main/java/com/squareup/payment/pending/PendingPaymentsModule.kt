/*
 * Adds the pending payments notification source to the shared set of notification sources, but
 * only while the notification center feature is enabled.
 */
package com.squareup.payment.pending

import com.squareup.notificationcenterdata.NotificationsSource
import com.squareup.settings.server.Features
import com.squareup.settings.server.Features.Feature.NOTIFICATION_CENTER
import dagger.Module
import dagger.Provides
import dagger.multibindings.ElementsIntoSet
import kotlin.jvm.JvmStatic

@Module
object PendingPaymentsModule {
  @Provides
  @ElementsIntoSet
  @JvmStatic
  fun providePendingPaymentsNotificationsSource(
    pendingPaymentsNotificationsSource: PendingPaymentsNotificationsSource,
    features: Features
  ): Set<@JvmSuppressWildcards NotificationsSource> {
    // The flag is read when Dagger calls this provider. With the flag off, an empty set is added,
    // so this module adds nothing to the set.
    return if (features.isEnabled(NOTIFICATION_CENTER)) {
      setOf(pendingPaymentsNotificationsSource)
    } else {
      emptySet()
    }
  }
}
