package com.squareup.checkout

import com.squareup.money.MoneyBuilder
import com.squareup.payment.OrderAdjustment
import com.squareup.protos.client.bills.ReturnTipLineItem
import com.squareup.protos.common.CurrencyCode

/** The items and tips given back in an exchange, put in the sale's cart as its returns. */
class ReturnCart(
  val returnItems: List<ReturnCartItem>,
  val returnTips: List<ReturnTipLineItem>
) {
  /** The returned items' cart items, in order. */
  val returnItemsAsCartItems: List<CartItem>
    get() = returnItems.map { it.cartItem }

  /** The currency the returned items were paid in; throws when nothing is returned. */
  val currencyCode: CurrencyCode
    get() = returnItems.first().totalAmountCollected.currency_code

  /**
   * What the returned items' discounts took off when sold, summed into one discount adjustment as
   * an order's are; none when it comes to nothing.
   */
  val returnDiscountsAsAdjustments: List<OrderAdjustment>
    get() {
      val total = returnItems.flatMap { it.returnDiscounts }.map { it.appliedAmount }.sum()
      return if (total == 0L) emptyList()
      else listOf(OrderAdjustment(SubtotalType.DISCOUNT, MoneyBuilder.of(total, currencyCode)))
    }
}
