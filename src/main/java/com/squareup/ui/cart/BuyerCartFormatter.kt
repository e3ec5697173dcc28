package com.squareup.ui.cart

import com.squareup.CountryCode
import com.squareup.comms.protos.seller.DisplayItem
import com.squareup.payment.OfflineModeMonitor
import com.squareup.payment.OrderVariationNames
import com.squareup.payment.Transaction
import com.squareup.quantity.PerUnitFormatter
import com.squareup.settings.server.Features
import com.squareup.text.Formatter
import com.squareup.util.Percentage
import com.squareup.util.Res
import javax.inject.Inject

/**
 * The rows the buyer sees for the transaction's cart: one a cart item, with its client id, its
 * name (the default item name when it has none) and its quantity.
 */
class BuyerCartFormatter @Inject constructor(
  features: Features,
  private val transaction: Transaction,
  private val res: Res,
  perUnitFormatter: PerUnitFormatter,
  percentageFormatter: Formatter<Percentage>,
  offlineModeMonitor: OfflineModeMonitor,
  countryCode: CountryCode
) {
  val displayItems: List<DisplayItem>
    get() = transaction.items.map { item ->
      DisplayItem.Builder()
          .client_id(item.idPair.client_id)
          .name(OrderVariationNames.getVariableDisplayName(res, item.itemName))
          .quantity(item.quantity.toInt())
          .build()
    }
}
