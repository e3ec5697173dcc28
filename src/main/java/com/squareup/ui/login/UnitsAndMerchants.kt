package com.squareup.ui.login

import com.squareup.protos.register.api.Unit

/**
 * Equality, hashCode and toString cover only units; merchants keeps the first unit seen for each
 * merchant_token, in list order.
 */
data class UnitsAndMerchants(
  val units: List<Unit> = emptyList()
) {
  // Not included in the equality of this data class, it's derived from the list of units.
  val merchants: List<Unit> = units.distinctBy { it.merchant_token }
  // Not included in the equality of this data class, it's derived from the list of units.
  val merchantTokenToUnitList: Map<String, List<Unit>> = units.groupBy { it.merchant_token }

  companion object {
    @JvmField val EMPTY = UnitsAndMerchants()
  }
}
