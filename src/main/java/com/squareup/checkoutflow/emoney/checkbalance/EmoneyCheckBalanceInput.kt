/*
 * Bundles the e-money brand and currency that a balance check is started with, as one value with
 * data-class equality.
 */
package com.squareup.checkoutflow.emoney.checkbalance

import com.squareup.checkoutflow.selecttender.tenderoption.EmoneyBrand
import com.squareup.protos.common.CurrencyCode

data class EmoneyCheckBalanceInput(
  val brand: EmoneyBrand,
  val currency: CurrencyCode
)
