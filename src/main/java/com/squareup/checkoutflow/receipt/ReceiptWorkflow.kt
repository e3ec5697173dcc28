package com.squareup.checkoutflow.receipt

import com.squareup.container.PosLayering
import shadow.com.squareup.workflow.Workflow
import shadow.com.squareup.workflow.legacy.Screen

/**
 * A workflow for presenting the receipt options to the user after a payment.
 */
interface ReceiptWorkflow : Workflow<ReceiptInput, ReceiptResult, Map<PosLayering, Screen<*, *>>>
