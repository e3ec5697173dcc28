package com.squareup.checkoutflow

/**
 * Represents the result of the [CheckoutWorkflow].
 */
sealed class CheckoutResult {
  /**
   * The [CheckoutWorkflow] completed successfully.
   */
  object CheckoutCompleted : CheckoutResult()

  /**
   * The [CheckoutWorkflow] did not complete, but finished without returning its final result.
   */
  object CheckoutEndedUnexpectedly : CheckoutResult()
}
