package com.squareup.checkoutflow.emoney.paymentprocessing

import com.squareup.container.PosLayering
import shadow.com.squareup.workflow.Workflow
import shadow.com.squareup.workflow.legacy.Screen

/** Takes an e-money payment from the tap to its authorization, layering its own dialogs. */
interface EmoneyPaymentProcessingWorkflow :
  Workflow<EmoneyPaymentProcessingInput, EmoneyPaymentProcessingResult, Map<PosLayering, Screen<*, *>>>
