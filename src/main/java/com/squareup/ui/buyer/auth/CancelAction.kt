/*
 * Workflow action that leaves the Unit state untouched and emits CardProcessingResult.Canceled as
 * output.
 */
package com.squareup.ui.buyer.auth

import shadow.com.squareup.workflow.WorkflowAction

object CancelAction : WorkflowAction<Unit, CardProcessingResult> {
  override fun WorkflowAction.Mutator<Unit>.apply(): CardProcessingResult {
    return CardProcessingResult.Canceled
  }
}
