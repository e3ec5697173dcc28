/*
 * Types a select-method workflow that takes StartArgs, finishes with a TenderPaymentResult and
 * renders layered legacy screens.
 */
package com.squareup.tenderpayment

import com.squareup.container.PosLayering
import shadow.com.squareup.workflow.ScreenState
import shadow.com.squareup.workflow.Workflow
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacyintegration.LegacyWorkflowAdapter

interface SelectMethodV2Workflow :
  Workflow<SelectMethodScreenWorkflow.StartArgs, TenderPaymentResult,
      LegacyWorkflowAdapter.LegacyRendering<Nothing, ScreenState<Map<out PosLayering, Screen<*, *>>>>>
