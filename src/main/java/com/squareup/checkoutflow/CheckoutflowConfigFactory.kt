package com.squareup.checkoutflow

import com.squareup.checkoutflow.datamodels.payment.PaymentConfig
import com.squareup.tenderpayment.TenderPaymentConfig

/**
 *    Generates a configuration for the CheckoutWorkflow based on the chosen specifics of the
 *    client.
 */
interface CheckoutflowConfigFactory {
  /**
   * Builds the start config for the checkout workflow, beginning at the given tender step and
   * carrying the given payment config.
   */
  fun createCheckoutFlowConfig(
    step: TenderPaymentConfig.StartAtStep,
    config: PaymentConfig
  ): CheckoutWorkflow.CheckoutflowConfig
}
