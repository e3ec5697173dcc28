/*
 * Builds the checkout workflow's starting configuration by combining the default customer checkout
 * setting and the current tender option lists with the caller's start step and payment config.
 */
package com.squareup.checkoutflow

import com.squareup.buyercheckout.CustomerCheckoutSettings
import com.squareup.checkoutflow.datamodels.payment.PaymentConfig
import com.squareup.tenderpayment.TenderPaymentConfig
import javax.inject.Inject

class DefaultCheckoutflowConfigFactory @Inject constructor(
  private val customerCheckoutSettings: CustomerCheckoutSettings,
  private val tenderOptionListsFactory: TenderOptionListsFactory
) : CheckoutflowConfigFactory {

  override fun createCheckoutFlowConfig(
    step: TenderPaymentConfig.StartAtStep,
    config: PaymentConfig
  ): CheckoutWorkflow.CheckoutflowConfig {
    val defaultCheckoutflowEnabled = customerCheckoutSettings.isDefaultCustomerCheckoutEnabled()
    // The setting and tender lists are fetched again on every call, so each config reflects
    // current values; networkRequests is always null from this factory.
    return CheckoutWorkflow.CheckoutflowConfig(
      TenderPaymentConfig(
        defaultCheckoutflowEnabled,
        tenderOptionListsFactory.getTenderOptionLists(),
        step
      ),
      config,
      null
    )
  }
}
