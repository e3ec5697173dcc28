/*
 * Start arguments for the main workflow; a checkout is started with a checkout flow configuration.
 */
package com.squareup.ui.main

import com.squareup.checkoutflow.CheckoutflowStarter

sealed class PosMainWorkflowStartArg {
  data class StartCheckoutWorkflow(val config: CheckoutflowStarter.CheckoutflowConfig) : PosMainWorkflowStartArg()
}
