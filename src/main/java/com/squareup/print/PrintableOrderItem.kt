package com.squareup.print

import com.squareup.checkout.DiningOption
import com.squareup.checkout.OrderDestination
import com.squareup.itemsorter.SortableItem
import com.squareup.protos.client.IdPair
import com.squareup.protos.common.Money
import com.squareup.util.Res

/** An item of an order as tickets and receipts print it. */
interface PrintableOrderItem : SortableItem<PrintableOrderItem, DiningOption> {
  val isUncategorized: Boolean
  /** The seat the item goes to, if seats are used. */
  val destination: OrderDestination?
  val selectedVariationDisplayName: String
  val selectedModifiers: List<PrintableOrderItemModifier>
  val itemName: String?
  val quantityAsString: String
  val quantityAsInt: Int
  val notes: String?
  override val selectedDiningOption: DiningOption?
  val isComped: Boolean
  val isTaxed: Boolean
  val idPair: IdPair
  val isVoided: Boolean
  val categoryId: String?
  val shouldShowVariationName: Boolean
  val isUnitPriced: Boolean
  val unitPrice: Money?
  val unitPriceWithModifiers: Money
  val total: Money
  /** An item rung up as a custom amount that the server turned into an item line. */
  val isDownConvertedCustomAmount: Boolean

  fun quantityEntrySuffix(res: Res): String
  fun quantityPrecision(res: Res): Int
  fun unitAbbreviation(res: Res): String

  /** This item as it prints with [selectedDiningOption]; everything else stays as it is. */
  override fun setSelectedDiningOption(selectedDiningOption: DiningOption): PrintableOrderItem {
    val item = this
    return object : PrintableOrderItem by item {
      override val selectedDiningOption: DiningOption? = selectedDiningOption
    }
  }
}
