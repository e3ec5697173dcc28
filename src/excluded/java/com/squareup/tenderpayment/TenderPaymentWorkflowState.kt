package com.squareup.tenderpayment

import android.os.Parcelable
import com.squareup.buyercheckout.BuyerCheckoutSettings
import com.squareup.checkoutflow.payother.PayOtherInput
import com.squareup.checkoutflow.selecttender.tenderoption.TenderOption
import com.squareup.checkoutflow.selecttender.tenderoption.TenderOptionInput
import com.squareup.tenderpayment.sellercashreceived.SellerCashReceivedInput
import kotlinx.android.parcel.Parcelize

/**
 * Each subclass is one step of the tender payment flow and carries only the input that step needs.
 * The class is Parcelable so the current step survives being saved and restored.
 */
sealed class TenderPaymentWorkflowState : Parcelable {
  @Parcelize data class InSelectMethod(
    val input: SelectMethodScreenWorkflow.StartArgs
  ) : TenderPaymentWorkflowState()

  /**
   * Keeps the data needed to restart method selection once the other-tender step ends.
   */
  @Parcelize data class InPayOther(
    val input: PayOtherInput,
    val restartSelectMethodWorkflowData: RestartSelectMethodWorkflowData
  ) : TenderPaymentWorkflowState()

  @Parcelize data class InSellerQuickCash(
    val input: SellerCashReceivedInput
  ) : TenderPaymentWorkflowState()

  @Parcelize data class InTenderOption(
    val input: TenderOptionInput,
    val key: TenderOption.TenderOptionKey
  ) : TenderPaymentWorkflowState()

  /**
   * An object because this step carries no input.
   */
  @Parcelize object InSeparateTender : TenderPaymentWorkflowState()

  @Parcelize data class InBuyerCheckout(
    val input: BuyerCheckoutSettings
  ) : TenderPaymentWorkflowState()
}
