/*
 * Builds a view analytics event from an online checkout view name's string.
 */
package com.squareup.onlinestore.checkoutflow.analytics

import com.squareup.analytics.event.ViewEvent

class OnlineCheckoutViewEvent(name: OnlineCheckoutViewName) : ViewEvent(name.value)
