/*
 * Builds a click analytics event from a buy-link click name's string value.
 */
package com.squareup.onlinestore.checkoutflow.analytics

import com.squareup.analytics.event.ClickEvent

class OnlineCheckoutBuyLinkClickEvent(name: OnlineCheckoutBuyLinkClickName) :
  ClickEvent(name.value)
