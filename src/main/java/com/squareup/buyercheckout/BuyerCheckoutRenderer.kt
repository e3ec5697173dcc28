/*
 * Declares the renderer that turns buyer checkout states into legacy screens.
 */
package com.squareup.buyercheckout

import shadow.com.squareup.workflow.legacy.Renderer
import shadow.com.squareup.workflow.legacy.Screen

interface BuyerCheckoutRenderer : Renderer<BuyerCheckoutState, BuyerCheckoutEvent, Screen<*, *>> {
  companion object {
    /**
     * Returns false only for `Starting`, `Stopping` and `StartTipping`; any other state counts as
     * renderable.
     */
    fun BuyerCheckoutState.isRenderable(): Boolean {
      return this !is BuyerCheckoutState.Starting
          && this !is BuyerCheckoutState.Stopping
          && this !is BuyerCheckoutState.StartTipping
    }
  }
}
