/*
 * Output of the main POS workflow; its only case wraps a CheckoutResult.
 */
package com.squareup.ui.main

import com.squareup.checkoutflow.CheckoutResult

sealed class PosMainWorkflowResult {
  data class PaymentFinished(val result: CheckoutResult) : PosMainWorkflowResult()
}
