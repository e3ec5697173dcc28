/*
 * Builds the collect-cash dialog screen by pairing the dialog's shared KEY with its data and the
 * input that receives its events.
 */
package com.squareup.tenderpayment

import com.squareup.tenderpayment.ConfirmCollectCashDialog.KEY
import com.squareup.tenderpayment.ConfirmCollectCashDialog.ScreenData

import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.WorkflowInput

fun ConfirmCollectCashDialogScreen(
  screenData: ScreenData,
  workflow: WorkflowInput<ConfirmCollectCashDialog.Event>
) = Screen(KEY, screenData, workflow)
