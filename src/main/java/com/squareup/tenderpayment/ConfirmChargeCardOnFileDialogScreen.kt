/*
 * Builds the charge-card-on-file dialog screen by pairing the dialog's shared KEY with its data
 * and the input that receives its events.
 */
package com.squareup.tenderpayment

import com.squareup.tenderpayment.ConfirmChargeCardOnFileDialog.KEY
import com.squareup.tenderpayment.ConfirmChargeCardOnFileDialog.ScreenData

import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.WorkflowInput

fun ConfirmChargeCardOnFileDialogScreen(
  screenData: ScreenData,
  workflow: WorkflowInput<ConfirmChargeCardOnFileDialog.Event>
) = Screen(KEY, screenData, workflow)
