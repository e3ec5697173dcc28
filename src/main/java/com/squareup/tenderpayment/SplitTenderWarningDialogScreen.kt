/*
 * Builds the split-tender warning dialog screen. Its data is always Unit, so only the workflow
 * input for the dismissal event varies between calls.
 */
package com.squareup.tenderpayment

import com.squareup.tenderpayment.SplitTenderWarningDialog.KEY
import com.squareup.tenderpayment.SplitTenderWarningDialog.SplitTenderWarningDismissed
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.WorkflowInput

fun SplitTenderWarningDialogScreen(workflow: WorkflowInput<SplitTenderWarningDismissed>) =
  Screen(KEY, Unit, workflow)
