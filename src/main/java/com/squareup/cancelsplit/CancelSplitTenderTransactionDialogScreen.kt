/*
 * Wraps the cancel split-tender dialog's data and event input into a legacy workflow Screen under
 * the dialog's key.
 */
package com.squareup.cancelsplit

import com.squareup.cancelsplit.CancelSplitTenderTransactionDialog.Event
import com.squareup.cancelsplit.CancelSplitTenderTransactionDialog.KEY
import com.squareup.cancelsplit.CancelSplitTenderTransactionDialog.ScreenData
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.WorkflowInput

/**
 * Every screen made here shares that one KEY; only its data and input differ.
 */
fun CancelSplitTenderTransactionDialogScreen(
  screenData: ScreenData,
  workflow: WorkflowInput<Event>
): Screen<ScreenData, Event> = Screen(KEY, screenData, workflow)
