package com.squareup.onlinestore.checkoutflow.paylink

import com.squareup.checkoutflow.selecttender.tenderoption.TenderOptionInput
import com.squareup.checkoutflow.selecttender.tenderoption.TenderOptionResult
import com.squareup.container.PosLayering
import shadow.com.squareup.workflow.Workflow
import shadow.com.squareup.workflow.legacy.Screen

/**
 * Screen flow for the pay link screen.
 */
interface OnlineCheckoutPayLinkWorkflow :
  Workflow<TenderOptionInput, TenderOptionResult, Map<PosLayering, Screen<*, *>>>
