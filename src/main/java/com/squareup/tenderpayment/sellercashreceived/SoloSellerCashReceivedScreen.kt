package com.squareup.tenderpayment.sellercashreceived

import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.WorkflowInput

/**
 * The entry [Screen] for the Solo Seller Cash Received flow.
 */
fun SellerCashReceivedScreen(
  data: SoloSellerCashReceived.Data,
  workflow: WorkflowInput<in SellerCashReceivedContinue>
): Screen<SoloSellerCashReceived.Data, SellerCashReceivedContinue> =
  Screen(SoloSellerCashReceived.KEY, data, workflow)
