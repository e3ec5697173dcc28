/*
 * Maps e-money brands to their display string resources and card-reader brand ids, and builds the
 * brand list with Suica first, carrying the given Suica maximum.
 */
package com.squareup.checkoutflow.emoney

import com.squareup.cardreader.lcr.CrsTmnBrandId
import com.squareup.checkoutflow.selecttender.tenderoption.EmoneyBrand
import com.squareup.protos.common.Money
import com.squareup.sdk.reader.api.R

object EmoneyBrandUtil {

  fun getBrandList(suicaMax: Money): List<EmoneyBrand> =
    listOf(EmoneyBrand.Suica(suicaMax), EmoneyBrand.Id, EmoneyBrand.Quicpay)

  /**
   * Suica is matched by type since it carries a maximum; Id and Quicpay are matched by equality,
   * and any other brand throws.
   */
  fun getDisplayNameForBrand(emoneyBrand: EmoneyBrand) = when (emoneyBrand) {
    is EmoneyBrand.Suica -> R.string.emoney_brand_suica
    EmoneyBrand.Id -> R.string.emoney_brand_id
    EmoneyBrand.Quicpay -> R.string.emoney_brand_quicpay
    else -> throw RuntimeException("Unknown brand $emoneyBrand")
  }

  fun getTmnBrandId(brand: EmoneyBrand) = when (brand) {
    is EmoneyBrand.Suica -> CrsTmnBrandId.TMN_BRAND_ID_SUICA
    EmoneyBrand.Id -> CrsTmnBrandId.TMN_BRAND_ID_ID
    EmoneyBrand.Quicpay -> CrsTmnBrandId.TMN_BRAND_ID_QUICPAY
    else -> throw RuntimeException("Unknown brand $brand")
  }
}
