package com.squareup.ui.buyer.emoney

import com.squareup.container.BootstrapTreeKey
import com.squareup.payment.BillPayment
import com.squareup.protos.common.Money
import com.squareup.checkoutflow.selecttender.tenderoption.EmoneyBrand
import com.squareup.ui.buyer.BuyerScope
import com.squareup.ui.buyer.BuyerScopeInput
import com.squareup.ui.buyer.PaymentExempt
import com.squareup.ui.buyer.workflow.BuyerFlowWorkflowRunner
import shadow.mortar.MortarScope

/**
 * Starts the buyer scope's e-money payment (a tap of the buyer's e-money card for [money] of
 * [brand] on [billPayment]): registering the key starts the buyer flow runner on that step.
 */
class EmoneyPaymentProcessingBootstrapScreen(
  private val buyerScope: BuyerScope,
  private val billPayment: BillPayment,
  private val money: Money,
  private val brand: EmoneyBrand
) : BootstrapTreeKey(), PaymentExempt {

  override fun getParentKey(): BuyerScope {
    return buyerScope
  }

  override fun doRegister(scope: MortarScope) {
    BuyerFlowWorkflowRunner.get(scope).start(
        BuyerScopeInput.RunningEmoneyPaymentProcessing(billPayment, money, brand)
    )
  }
}
