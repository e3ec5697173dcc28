package com.squareup.buyercheckout

import com.squareup.tenderpayment.TenderPaymentResult
import shadow.com.squareup.workflow.Workflow
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacyintegration.LegacyWorkflowAdapter

/**
 * A v2 version of the buyer checkout workflow whose renderings are
 * [LegacyWorkflowAdapter.LegacyRendering]s of legacy [Screen]s.
 */
interface BuyerCheckoutV2Workflow : Workflow<BuyerCheckoutState, TenderPaymentResult, LegacyWorkflowAdapter.LegacyRendering<BuyerCheckoutEvent, Screen<*, *>>>
