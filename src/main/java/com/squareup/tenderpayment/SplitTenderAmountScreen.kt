/*
 * Builds a split-tender amount screen by pairing SplitTenderAmount.KEY with the given data and the
 * workflow input that receives its events.
 */
package com.squareup.tenderpayment

import com.squareup.tenderpayment.SplitTenderAmount.Event
import com.squareup.tenderpayment.SplitTenderAmount.KEY
import com.squareup.tenderpayment.SplitTenderAmount.ScreenData
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.WorkflowInput

fun SplitTenderAmountScreen(
  screenData: ScreenData,
  workflow: WorkflowInput<Event>
) = Screen(KEY, screenData, workflow)
