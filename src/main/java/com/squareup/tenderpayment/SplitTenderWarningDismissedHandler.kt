/*
 * Forwards the split-tender warning's dismissal to the workflow's onSplitTenderWarningDismissed,
 * and the event's contents are never read.
 */
package com.squareup.tenderpayment

internal class SplitTenderWarningDismissedHandler(
  private val screenFunc: SplitTenderWarningScreenFunc
) : (SplitTenderWarningDialog.SplitTenderWarningDismissed) -> Unit {
  override fun invoke(unused: SplitTenderWarningDialog.SplitTenderWarningDismissed) {
    screenFunc.workflow.onSplitTenderWarningDismissed()
  }
}
