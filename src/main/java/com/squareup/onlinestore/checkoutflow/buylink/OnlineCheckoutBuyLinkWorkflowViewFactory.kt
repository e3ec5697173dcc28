package com.squareup.onlinestore.checkoutflow.buylink

import shadow.com.squareup.workflow.WorkflowViewFactory

/**
 * So that we can bind to a [OnlineCheckoutBuyLinkWorkflow].
 */
interface OnlineCheckoutBuyLinkWorkflowViewFactory : WorkflowViewFactory
