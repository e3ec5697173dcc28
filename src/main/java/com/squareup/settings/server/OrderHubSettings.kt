/*
 * Answers order hub questions from two sources. Sync periods and the automatic-action age come
 * straight from the account status features, while the boolean capabilities ask the feature flags
 * on every read.
 */
package com.squareup.settings.server

import com.squareup.server.account.protos.AccountStatusResponse
import com.squareup.settings.server.Features.Feature.HAS_BAZAAR_ONLINE_STORE
import com.squareup.settings.server.Features.Feature.ORDERHUB_ALLOW_BAZAAR_ORDERS
import com.squareup.settings.server.Features.Feature.ORDERHUB_APPLET_ROLLOUT
import com.squareup.settings.server.Features.Feature.ORDERHUB_SHOW_QUICK_ACTIONS_SETTING
import com.squareup.settings.server.Features.Feature.ORDERHUB_SUPPORTS_UPCOMING_ORDERS

class OrderHubSettings(
  private val accountStatusResponse: AccountStatusResponse,
  private val features: Features
) {
  /**
   * A period of 0 counts as unset, so 0 gives null and 30 gives 30; a missing features block also
   * gives null.
   */
  val orderHubSyncPeriodWithNotifications: Long?
    get() = accountStatusResponse.features?.order_hub_sync_period_with_notifications
      ?.takeIf { it != 0L }

  val orderHubSyncPeriodWithoutNotifications: Long?
    get() = accountStatusResponse.features?.order_hub_sync_period_without_notifications
      ?.takeIf { it != 0L }

  /**
   * Unlike the sync periods, 0 is passed through here as is.
   */
  val automaticActionMaxAgeSeconds: Long?
    get() = accountStatusResponse.features?.orderhub?.automatic_action_max_age_seconds

  val canSupportUpcomingOrders: Boolean
    get() = features.isEnabled(ORDERHUB_SUPPORTS_UPCOMING_ORDERS)

  /**
   * Needs both flags; the quick actions flag alone gives false.
   */
  val canShowQuickActionsSetting: Boolean
    get() = features.isEnabled(ORDERHUB_SHOW_QUICK_ACTIONS_SETTING) &&
      features.isEnabled(ORDERHUB_APPLET_ROLLOUT)

  val allowBazaarOrders: Boolean
    get() = features.isEnabled(ORDERHUB_ALLOW_BAZAAR_ORDERS)

  val hasBazaarOnlineStore: Boolean
    get() = features.isEnabled(HAS_BAZAAR_ONLINE_STORE)
}
