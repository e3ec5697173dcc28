package com.squareup.checkout

import com.squareup.protos.client.bills.Cart.ReturnLineItems.ReturnItemization
import com.squareup.protos.common.Money
import com.squareup.util.Res

/**
 * Represents a single line item being returned. Contains the item and the total amount collected for it.
 *
 * Instances are created by [fromProto], which rebuilds a [CartItem] from the itemization of the [ReturnItemization].
 *
 * This type also keeps the original [ReturnItemization] proto, available through [toReturnItemizationProto].
 */
class ReturnCartItem private constructor(
  val cartItem: CartItem,
  val totalAmountCollected: Money,
  private val returnItemization: ReturnItemization
) {
  /**
   * Returns the proto passed to fromProto, so fields not copied into cartItem are still available.
   */
  fun toReturnItemizationProto(): ReturnItemization = returnItemization

  /**
   * Returns a List of [ReturnDiscount]s built from the discounts applied to this [cartItem].
   */
  val returnDiscounts: List<ReturnDiscount>
    get() = cartItem.appliedDiscounts.values.map { discountAdjustment ->
      check(
        cartItem.itemizedAdjustmentAmountsFromTransactionsHistoryById?.containsKey(
          discountAdjustment.id
        ) ==
          true
      ) {
        "The applied amount for a return adjustment was missing from the amounts map."
      }
      // Every applied discount must have an entry in
      // itemizedAdjustmentAmountsFromTransactionsHistoryById; the check above turns a missing map
      // or missing id into an IllegalStateException, so the !! here cannot fail.
      ReturnDiscount(
        discountAdjustment,
        cartItem.itemizedAdjustmentAmountsFromTransactionsHistoryById!![discountAdjustment.id]!!
      )
    }

  /**
   * Returns a List of [ReturnTax]es built from the taxes applied to this [cartItem].
   */
  val returnTaxes: List<ReturnTax>
    get() = cartItem.appliedTaxes.values.map { taxAdjustment ->
      check(
        cartItem.itemizedAdjustmentAmountsFromTransactionsHistoryById?.containsKey(taxAdjustment.id) ==
          true
      ) {
        "The applied amount for a return adjustment was missing from the amounts map."
      }
      // Same rule as for discounts: a tax id absent from the amounts map, or a null map, fails the
      // check before this lookup.
      ReturnTax(
        taxAdjustment, cartItem.itemizedAdjustmentAmountsFromTransactionsHistoryById!![taxAdjustment.id]!!
      )
    }

  companion object {
    /**
     * Keeps input order and size; an empty list gives an empty list.
     */
    fun fromProtos(
      returnItemizations: List<ReturnItemization>,
      res: Res,
      namer: OrderVariationNamer,
      discountApplicationIdEnabled: Boolean
    ): List<ReturnCartItem> =
        returnItemizations.map { fromProto(it, res, namer, discountApplicationIdEnabled) }

    fun fromProto(
      returnItemization: ReturnItemization,
      res: Res,
      namer: OrderVariationNamer,
      discountApplicationIdEnabled: Boolean
    ): ReturnCartItem {
      // The returned item is rebuilt from the itemization proto, so its adjustments come from that
      // proto.
      val cartItem = CartItem.Builder()
          .fromItemizationForReturn(
              returnItemization.itemization, res, namer, discountApplicationIdEnabled
          )
          .build()
      // The collected total is read from the itemization's amounts, not recomputed from cartItem.
      val totalAmountCollected = returnItemization.itemization.amounts.total_money
      return ReturnCartItem(cartItem, totalAmountCollected, returnItemization)
    }
  }
}
