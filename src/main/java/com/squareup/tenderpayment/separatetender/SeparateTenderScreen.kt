/*
 * Builds the three separate-tender screens. Each pairs a key from SeparateTender with its data and
 * with the workflow input that receives the screen's events. Both amount screens carry
 * SeparateTenderData, so the key alone tells them apart.
 */
package com.squareup.tenderpayment.separatetender

import com.squareup.tenderpayment.separatetender.SeparateTender.CONFIRMING_CANCEL_SPLIT_KEY
import com.squareup.tenderpayment.separatetender.SeparateTender.EVEN_SPLIT_KEY
import com.squareup.tenderpayment.separatetender.SeparateTender.KEY
import com.squareup.tenderpayment.separatetender.SeparateTender.SeparateTenderData
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.WorkflowInput

fun createSeparateTenderScreen(
  data: SeparateTenderData,
  workflow: WorkflowInput<SeparateTenderEvent>
) = Screen(
    KEY,
    data,
    workflow
)

fun createSeparateTenderCustomEvenSplitScreen(
  screenData: SeparateTenderData,
  workflow: WorkflowInput<SeparateTenderEvent>
) = Screen(
    EVEN_SPLIT_KEY,
    screenData,
    workflow
)

/**
 * Unit payload, since the cancel confirmation needs no data.
 */
fun createSeparateTenderConfirmCancelScreen(workflow: WorkflowInput<SeparateTenderEvent>) =
    Screen(
        CONFIRMING_CANCEL_SPLIT_KEY,
        Unit,
        workflow
    )
