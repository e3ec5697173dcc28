/*
 * Handles collect-cash dialog events. Confirming logs the okay tap and then processes a cash
 * payment for the event's tendered amount, while dismissing calls onDismissCollectCash.
 */
package com.squareup.tenderpayment

import com.squareup.analytics.RegisterTapName

internal class ConfirmCollectCashEventHandler(
  private val screenFunc: ConfirmCollectCashScreenFunc
) : (ConfirmCollectCashDialog.Event) -> Unit {
  override fun invoke(it: ConfirmCollectCashDialog.Event) {
    if (it is ConfirmCollectCashDialog.Event.ConfirmCollectCash) {
      // The tap is logged before processing, so it is recorded even if processing throws.
      screenFunc.workflow.analytics.logTap(RegisterTapName.COLLECT_CASH_DIALOG_OKAY)
      screenFunc.workflow.processCashPayment(it.tenderedAmount)
    } else if (it == ConfirmCollectCashDialog.Event.DismissCollectCash) {
      screenFunc.workflow.onDismissCollectCash()
    }
  }
}
