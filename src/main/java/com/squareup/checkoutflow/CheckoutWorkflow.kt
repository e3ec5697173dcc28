package com.squareup.checkoutflow

import android.os.Parcelable
import com.squareup.checkoutflow.datamodels.payment.PaymentConfig
import com.squareup.checkoutflow.services.NetworkRequestModifier
import com.squareup.container.ContainerLayering
import com.squareup.tenderpayment.TenderPaymentConfig
import kotlinx.android.parcel.Parcelize
import shadow.com.squareup.workflow.Workflow
import shadow.com.squareup.workflow.legacy.Screen

/**
 * Takes a CheckoutflowConfig as props and emits a CheckoutResult as output. Its rendering maps
 * each container layer to the screen shown on it.
 */
interface CheckoutWorkflow :
    Workflow<CheckoutWorkflow.CheckoutflowConfig, CheckoutResult, Map<ContainerLayering, Screen<*, *>>> {
  /**
   * This contains the configuration necessary to start the checkout workflow.
   * @param tenderConfig - Configuration related to the list of available tenders and the
   * [TenderPaymentConfig.StartAtStep] at which Checkout will start.
   * @param paymentConfig - Configuration related to the payment
   */
  @Parcelize
  data class CheckoutflowConfig(
    val tenderConfig: TenderPaymentConfig,
    val paymentConfig: PaymentConfig,
    val networkRequests: NetworkRequestModifier?
  ) : Parcelable
}
