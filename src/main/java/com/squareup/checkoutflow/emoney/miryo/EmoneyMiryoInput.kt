/*
 * Carries the flow's inputs: the amount, the e-money brand, a previous balance, and two boolean
 * flags.
 */
package com.squareup.checkoutflow.emoney.miryo

import com.squareup.checkoutflow.selecttender.tenderoption.EmoneyBrand
import com.squareup.protos.common.Money

data class EmoneyMiryoInput(
  val money: Money,
  val brand: EmoneyBrand,
  val previousBalance: Money,
  val shouldShowUnresolved: Boolean,
  val hasValidReaderConnected: Boolean,
)
