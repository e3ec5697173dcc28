/*
 * The three possible outcomes of brand selection: a chosen brand, a balance check, or
 * cancellation.
 */
package com.squareup.checkoutflow.emoney.brandselection

import com.squareup.checkoutflow.selecttender.tenderoption.EmoneyBrand

sealed class EmoneyBrandSelectionResult {
  data class SelectBrand(val brand: EmoneyBrand) : EmoneyBrandSelectionResult()
  object CheckBalance : EmoneyBrandSelectionResult()
  object Cancel : EmoneyBrandSelectionResult()
}
