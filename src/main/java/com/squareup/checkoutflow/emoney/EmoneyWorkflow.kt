/*
 * Workflow contract for the emoney step, taking EmoneyWorkflowInput, emitting EmoneyWorkflowOutput
 * and rendering legacy screens.
 */
package com.squareup.checkoutflow.emoney

import shadow.com.squareup.workflow.Workflow
import shadow.com.squareup.workflow.legacy.Screen

interface EmoneyWorkflow :
  Workflow<EmoneyWorkflowInput, EmoneyWorkflowOutput, Screen<*, *>>
