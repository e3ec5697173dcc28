/*
 * Declares a workflow that takes the input, emits the output, and renders screens keyed by layer.
 */
package com.squareup.checkoutflow.emoney.miryo

import com.squareup.container.PosLayering
import shadow.com.squareup.workflow.Workflow
import shadow.com.squareup.workflow.legacy.Screen

interface EmoneyMiryoWorkflow :
  Workflow<EmoneyMiryoInput, EmoneyMiryoOutput, Map<PosLayering, Screen<*, *>>>
