package com.squareup.checkoutflow.emoney.paymentprocessing

import com.squareup.checkoutflow.selecttender.tenderoption.EmoneyBrand
import com.squareup.payment.BillPayment
import com.squareup.protos.common.Money

/** The bill that takes the e-money tender, the amount to charge and the card brand. */
data class EmoneyPaymentProcessingInput(
  val billPayment: BillPayment,
  val money: Money,
  val brand: EmoneyBrand
)
