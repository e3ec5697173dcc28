/*
 * Carries what the e-money brand-selection screen shows: the amount and the brands to offer. It
 * also carries the callbacks for going back and for choosing a brand.
 */
package com.squareup.checkoutflow.emoney.brandselection

import com.squareup.checkoutflow.selecttender.tenderoption.EmoneyBrand
import com.squareup.protos.common.Money
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.rx1.V2Screen
import shadow.com.squareup.workflow.rx1.asLegacyScreenKey

data class EmoneyBrandSelectionScreenData(
  val money: Money,
  val brands: List<EmoneyBrand>,
  val onBackPressed: (Unit) -> Unit,
  val onBrandSelected: (EmoneyBrand) -> Unit
) : V2Screen {
  companion object {
    /**
     * The legacy screen key takes this class as its screen type and EmoneyBrand as its event type.
     */
    val KEY: Screen.Key<EmoneyBrandSelectionScreenData, EmoneyBrand> =
      asLegacyScreenKey(EmoneyBrandSelectionScreenData::class)
  }
}
