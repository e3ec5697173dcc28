/*
 * Packs screen data and a workflow input under the dialog's shared key into a Screen that the
 * dialog factory can read.
 */
package com.squareup.cancelsplit

import com.squareup.cancelsplit.CancelSplitTenderPaymentDialog.Event
import com.squareup.cancelsplit.CancelSplitTenderPaymentDialog.KEY
import com.squareup.cancelsplit.CancelSplitTenderPaymentDialog.ScreenData
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.WorkflowInput

fun CancelSplitTenderPaymentDialogScreen(
  screenData: ScreenData,
  workflow: WorkflowInput<Event>
): Screen<ScreenData, Event> = Screen(KEY, screenData, workflow)
