/*
 * Wraps screen data and workflow input into a Screen under the custom even split KEY, the form the
 * coordinator's screens stream carries.
 */
@file:JvmName("SplitTenderCustomEvenSplitKt")

package com.squareup.tenderpayment

import com.squareup.tenderpayment.SplitTenderCustomEvenSplit.Event
import com.squareup.tenderpayment.SplitTenderCustomEvenSplit.KEY
import com.squareup.tenderpayment.SplitTenderCustomEvenSplit.ScreenData
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.WorkflowInput

fun SplitTenderCustomEvenSplitScreen(
  screenData: ScreenData,
  workflow: WorkflowInput<in Event>
) = Screen(KEY, screenData, workflow)
