/*
 * Builds a click event for sharing a checkout link, adding ": " and the activity name when one is
 * given; null leaves the base description unchanged.
 */
package com.squareup.onlinestore.analytics

import com.squareup.analytics.event.ClickEvent

class ShareCheckoutLinkEvent(activityName: String? = null) : ClickEvent(
  getEventDesc(
    activityName
  )
) {

  companion object {
    private const val DESC = "Checkout Link: Share: Item Catalog"

    private fun getEventDesc(activityName: String?): String {
      return DESC + if (activityName == null) "" else ": $activityName"
    }
  }
}
