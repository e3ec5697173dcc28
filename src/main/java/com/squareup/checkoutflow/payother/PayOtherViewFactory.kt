package com.squareup.checkoutflow.payother

import shadow.com.squareup.workflow.WorkflowViewFactory

/**
 * Marker type for the view of the pay-other tender screen.
 */
interface PayOtherViewFactory : WorkflowViewFactory
