/*
 * Builds a click event whose description is the checkout links enable label, with ": Failure"
 * added when success is false.
 */
package com.squareup.onlinestore.analytics

import com.squareup.analytics.event.ClickEvent

class EnabledCheckoutLinksEvent(success: Boolean) : ClickEvent(getDesc(success)) {
  companion object {
    private const val DESC = "SPOS Settings: Checkout Links: Enable"
    private fun getDesc(success: Boolean): String {
      return (DESC + if (success) "" else ": Failure")
    }
  }
}
