package com.squareup.separatedprintouts.api

import com.squareup.container.PosLayering
import shadow.com.squareup.workflow.Workflow
import shadow.com.squareup.workflow.legacy.Screen

/**
 * The separated printouts flow (receipts or an unsaved open ticket printed one by one), run as a
 * child of the buyer scope's workflow; it only ends, so its result carries nothing back.
 */
interface SeparatedPrintoutsWorkflow :
    Workflow<SeparatedPrintoutsInput, SeparatedPrintoutsWorkflowResult, Map<PosLayering, Screen<*, *>>>
