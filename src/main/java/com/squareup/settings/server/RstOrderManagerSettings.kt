/*
 * On only if use_order_hub is true and the applet rollout flag is enabled; a null preference means
 * off.
 */
package com.squareup.settings.server

import com.squareup.server.account.protos.Preferences
import com.squareup.settings.server.Features.Feature

class RstOrderManagerSettings(
  private val preferences: Preferences,
  private val features: Features
) {
  val isOrderManagerEnabled: Boolean
    get() = preferences.use_order_hub == true &&
      features.isEnabled(Feature.ORDERHUB_APPLET_ROLLOUT)
}
