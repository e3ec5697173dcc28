package com.squareup.ui.login

import shadow.com.squareup.workflow.legacy.WorkflowInput

/**
 * The sign-in flow as shown: its screens bottom to top, the call in progress (whose text a spinner
 * shows), and where the screens' events go.
 */
data class AuthenticatorRendering(
  val screens: List<AuthenticatorScreenRendering>,
  val operation: Operation,
  val events: WorkflowInput<AuthenticatorEvent>
)
