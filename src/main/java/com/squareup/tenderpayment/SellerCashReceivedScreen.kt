/*
 * Builds a SellerCashReceived screen under its KEY, pairing the given data with a workflow input
 * that accepts the dismissal event.
 */
package com.squareup.tenderpayment

import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.WorkflowInput

fun SellerCashReceivedScreen(
  screenData: SellerCashReceived.ScreenData,
  workflow: WorkflowInput<in SellerCashReceived.SellerCashReceivedDismissed>
): Screen<SellerCashReceived.ScreenData, SellerCashReceived.SellerCashReceivedDismissed> =
  Screen(SellerCashReceived.KEY, screenData, workflow)
