/*
 * Builds a click event for sharing a buy link, with an optional share activity name added to the
 * event name.
 */
package com.squareup.onlinestore.checkoutflow.analytics

import com.squareup.analytics.event.ClickEvent

class OnlineCheckoutShareBuyLinkClickEvent @JvmOverloads constructor(
  activityName: String? = null
) : ClickEvent(
    getName(activityName)
) {
  companion object {
    private const val DESC = "SPOS Checkout: Online Checkout: Share Buy"

    private fun getName(activityName: String?): String {
      return when {
        // For example, activity "X" gives DESC followed by ": X", and null gives DESC alone.
        activityName != null -> "$DESC: $activityName"
        else -> DESC
      }
    }
  }
}
