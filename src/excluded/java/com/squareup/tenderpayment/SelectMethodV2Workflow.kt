package com.squareup.tenderpayment

import shadow.com.squareup.workflow.Workflow
import shadow.com.squareup.workflow.legacyintegration.LegacyWorkflowAdapter

/**
 * Starts from the same StartArgs as the legacy workflow, so both versions can be launched with the
 * same arguments.
 */
interface SelectMethodV2Workflow :
  Workflow<SelectMethodScreenWorkflow.StartArgs, TenderPaymentResult, LegacyWorkflowAdapter.LegacyRendering>
