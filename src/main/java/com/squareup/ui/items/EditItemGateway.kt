package com.squareup.ui.items

import com.squareup.api.items.Item
import com.squareup.util.allMethodsThrowUnsupportedOperation
import javax.inject.Inject

interface EditItemGateway {
  /**
   * @param itemAbbreviation The abbreviation of the item to pre-fill
   * @param itemName the name of the item to prefill
   * @param itemAmount the amount of the item to prefill
   */
  fun startEditNewItemFlowWithNameAndAmount(itemAbbreviation: String,
      itemName: String,
      itemAmount: Long)

  /**
   * Starts creating a new item with the given SKU filled in.
   */
  fun startEditNewItemFlowWithSku(sku: String)

  fun startEditNewItemFlow(type: Item.Type)

  /**
   * Category id and name may be null when the new item has no category.
   */
  fun startEditNewItemFlowInCategory(type: Item.Type,
      categoryId: String?,
      categoryName: String?)

  /**
   * @param itemId the ID of the item to edit
   */
  fun startEditItemFlow(itemId: String,
      type: Item.Type,
      imageUrl: String?)

  /**
   * @param id the ID of the discount to edit
   */
  fun startEditDiscount(id: String)

  fun startNewDiscount()

  /**
   * Any call on this gateway throws UnsupportedOperationException with the given message, so it
   * suits only contexts that never open item editing.
   */
  class NoEditItemGateway @Inject constructor() : EditItemGateway by allMethodsThrowUnsupportedOperation(
      EditItemGateway::class.java, "Has no access to the Edit Item Flow"
  )
}
