/*
 * Builds a pay-other Screen under PayOtherTender.KEY from screen data and the workflow input that
 * receives its events; JvmName fixes the Java class name.
 */
@file:JvmName("PayOtherTenderScreenKt")

package com.squareup.tenderpayment

import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.WorkflowInput

fun PayOtherTenderScreen(
  screenData: PayOtherTender.ScreenData,
  workflow: WorkflowInput<PayOtherTender.Event>
): Screen<PayOtherTender.ScreenData, PayOtherTender.Event> =
    Screen(PayOtherTender.KEY, screenData, workflow)
