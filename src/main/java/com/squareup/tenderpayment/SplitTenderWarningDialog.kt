/*
 * Keys a split-tender warning dialog that has Unit data and one dismissal event.
 */
package com.squareup.tenderpayment

import shadow.com.squareup.workflow.legacy.Screen

object SplitTenderWarningDialog {
  @JvmField val KEY = Screen.Key<Unit, SplitTenderWarningDismissed>(SplitTenderWarningDialog)

  object SplitTenderWarningDismissed
}
