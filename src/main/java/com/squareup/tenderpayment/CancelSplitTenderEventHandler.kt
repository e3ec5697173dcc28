/*
 * Routes events from the cancel-split-tender dialog to the screen function's workflow, where
 * confirm and dismiss each call their own workflow method.
 */
package com.squareup.tenderpayment

import com.squareup.cancelsplit.CancelSplitTenderTransactionDialog.Event

internal class CancelSplitTenderEventHandler(
  private val screenFunc: CancelSplitTenderScreenFunc
) : (Event) -> Unit {
  override fun invoke(it: Event) {
    // Events other than these two fall to the else branch and do nothing.
    when (it) {
      Event.CONFIRM_CANCEL_SPLIT_TENDER_TRANSACTION ->
        screenFunc.workflow.onConfirmCancelSplitTenderTransaction()
      Event.DISMISS_CANCEL_SPLIT_TENDER_TRANSACTION ->
        screenFunc.workflow.onDismissCancelSplitTenderTransaction()
      else -> {/*ignore*/ }
    }
  }
}
