package com.squareup.checkoutflow.emoney.brandselection

import com.squareup.checkoutflow.selecttender.tenderoption.EmoneyBrand
import com.squareup.protos.common.Money
import shadow.com.squareup.workflow.legacy.V2Screen
import shadow.com.squareup.workflow.legacy.asLegacyScreenKey

/**
 * Money is the amount to collect. Brands is one row for every brand in the list, including those
 * not enabled for this amount.
 */
data class EmoneyBrandSelectionScreen(
  val money: Money,
  val brands: List<EmoneyBrandRow>,
  val onBackPressed: (Unit) -> Unit,
  val onCheckBalance: (Unit) -> Unit,
  val brandSelection: BrandSelection
) : V2Screen {

  /** Describes how the user can select a brand. */
  sealed class BrandSelection {
    /** The user may select an e-Money brand. */
    data class Enabled(val onSelect: (EmoneyBrand) -> Unit) : BrandSelection()

    /** The user may not select an e-Money brand. */
    object Disabled : BrandSelection()
  }

  /**
   * StringID is the display-name resource for the brand; enabled reflects whether the brand
   * accepts this amount.
   */
  data class EmoneyBrandRow(
    val stringID: Int,
    val enabled: Boolean,
    val brand: EmoneyBrand
  )

  companion object {
    val KEY = EmoneyBrandSelectionScreen::class.asLegacyScreenKey()
  }
}
