package com.squareup.log.inventory

import com.squareup.analytics.RegisterActionName
import com.squareup.analytics.event.v1.ActionEvent
import com.squareup.protos.client.InventoryAdjustment

/** A change of stock made by the seller: which variation, of which item, by how much, and why. */
class InventoryStockActionEvent private constructor(
  val action: String,
  val variationToken: String?,
  val itemToken: String?,
  val quantity: String?
) : ActionEvent(RegisterActionName.INVENTORY_STOCK_ACTION) {
  companion object {
    /** Returned items put back in stock after their refund. */
    @JvmStatic fun restockOnItemizedRefund(
      adjustment: InventoryAdjustment,
      itemToken: String?
    ): InventoryStockActionEvent = InventoryStockActionEvent(
        "Restock On Itemized Refund", adjustment.variation_token, itemToken,
        adjustment.adjust_quantity_decimal
    )
  }
}
