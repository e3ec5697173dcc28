/*
 * Bootstrap key for the receipt step of the buyer flow. It stores the receipt data it is built
 * with and, when its scope registers, hands all of it to the buyer flow runner as a RunningReceipt
 * input. It is marked PaymentExempt and sits under the given BuyerScope.
 */
package com.squareup.ui.buyer.receipt

import com.squareup.CountryCode
import com.squareup.cardreader.CardReaderId
import com.squareup.container.BootstrapTreeKey
import com.squareup.payment.PaymentReceipt
import com.squareup.ui.buyer.BuyerScope
import com.squareup.ui.buyer.BuyerScopeInput
import com.squareup.ui.buyer.PaymentExempt
import com.squareup.ui.buyer.workflow.BuyerFlowWorkflowRunner
import shadow.mortar.MortarScope

class ReceiptBootstrapScreen(
  private val buyerScope: BuyerScope,
  private val uniqueKey: String,
  private val receipt: PaymentReceipt,
  private val countryCode: CountryCode,
  private val showLanguageSelection: Boolean,
  private val displayName: String?,
  private val mostRecentActiveCardReaderId: CardReaderId?,
  private val supportsSms: Boolean,
  private val autoReceiptCompleteTimeout: Long?,
  private val showSmsMarketing: Boolean,
  private val businessName: String
) : BootstrapTreeKey(), PaymentExempt {

  override fun getParentKey(): BuyerScope {
    return buyerScope
  }

  /**
   * Passes the stored fields to RunningReceipt in constructor order; the runner is found through
   * the newly registered scope.
   */
  override fun doRegister(scope: MortarScope) {
    BuyerFlowWorkflowRunner.get(scope).start(
        BuyerScopeInput.RunningReceipt(
            uniqueKey,
            receipt,
            countryCode,
            showLanguageSelection,
            displayName,
            mostRecentActiveCardReaderId,
            supportsSms,
            autoReceiptCompleteTimeout,
            showSmsMarketing,
            businessName
        )
    )
  }
}
