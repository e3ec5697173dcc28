package com.squareup.tenderpayment.separatetender

import com.squareup.container.PosLayering
import shadow.com.squareup.workflow.Workflow
import shadow.com.squareup.workflow.legacy.Screen

/** Splits the bill's payment: custom amounts, even splits, and cancelling tenders already taken. */
interface SeparateTenderV2Workflow :
  Workflow<SeparateTenderInput, SeparateTenderResult, Map<PosLayering, Screen<*, *>>>
