package com.squareup.onlinestore.checkoutflow.paylink

import shadow.com.squareup.workflow.WorkflowViewFactory

/**
 * So that we can bind to a [OnlineCheckoutPayLinkWorkflow].
 */
interface OnlineCheckoutPayLinkWorkflowViewFactory : WorkflowViewFactory
