package com.squareup.onlinestore.checkoutflow.buylink

import com.squareup.checkoutflow.selecttender.tenderoption.TenderOptionResult
import com.squareup.container.PosLayering
import shadow.com.squareup.workflow.Workflow
import shadow.com.squareup.workflow.legacy.Screen

/**
 * Screen flow for the buy link screen.
 */
interface OnlineCheckoutBuyLinkWorkflow :
  Workflow<OnlineCheckoutBuyLinkInput, TenderOptionResult, Map<PosLayering, Screen<*, *>>>
