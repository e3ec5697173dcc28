package com.squareup.checkoutflow.installments

import shadow.com.squareup.workflow.Workflow

/**
 * Marker subtype for installments workflows.
 */
interface InstallmentsWorkflow :
  Workflow<InstallmentsInput, InstallmentsOutput, InstallmentsScreenData>
