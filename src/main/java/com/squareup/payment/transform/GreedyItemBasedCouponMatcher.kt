package com.squareup.payment.transform

import com.squareup.checkout.Cart
import com.squareup.checkout.CartItem
import com.squareup.checkout.Discount
import com.squareup.payment.Order
import com.squareup.util.equalsIgnoringScale
import com.squareup.util.greaterThan
import java.math.BigDecimal
import kotlin.collections.IndexedValue
import kotlin.jvm.JvmStatic

/**
 * When using item based coupons, the discount is only ever meant to be applied to one item. This
 * class handles finding an appropriate item to apply an item based coupon to.
 */
class GreedyItemBasedCouponMatcher {
  companion object {
    /**
     * The item has to meet these criteria:
     *
     *  - is not already discounted by this exact coupon;
     *  - has a quantity of at least one;
     *  - is not discounted by another coupon that can only be applied to one item.
     *
     *  Of items that meet these criteria, pick the one with the highest
     *  unit_price_with_modifiers; if there are more than one with the same unit_price, the first
     *  one wins.
     */
    fun findBestMatchingItemOrNull(
      discount: Discount,
      cartItems: List<CartItem>
    ): IndexedValue<CartItem>? = findBestMatchingItemOrNull(discount, cartItems, false)

    fun findBestMatchingItemOrNull(
      discount: Discount,
      cartItems: List<CartItem>,
      ignoreThisCoupon: Boolean
    ): IndexedValue<CartItem>? {
      // Lazy sequence, so filtering runs item by item as the iterator is pulled; each candidate
      // keeps its original cart index.
      val candidates = cartItems
          .asSequence()
          .withIndex()
          .filter { (_, item) -> ignoreThisCoupon || !item.appliedDiscounts.containsKey(discount.id) }
          .filter { (_, item) -> item.quantity >= BigDecimal.ONE }
          .filter { (_, item) ->
            item.appliedDiscounts()
                .none { (discountId, appliedDiscount) ->
                  discountId != discount.id && appliedDiscount.canOnlyBeAppliedToOneItem()
                }
          }
          .iterator()

      // Find the entry with the maximum price, or null if the sequence is empty.

      if (!candidates.hasNext()) return null
      // The first candidate is the starting maximum, so with one candidate its price is never
      // read.
      var maxValue = candidates.next()

      if (!candidates.hasNext()) return maxValue

      var maxPrice = maxValue.value.unitPriceWithModifiers().amount

      do {
        val candidateValue = candidates.next()
        val candidatePrice = candidateValue.value.unitPriceWithModifiers().amount

        // Strict less-than keeps the earlier item on a tie; for prices 5, 7, 7 the item at the
        // first 7 wins.
        if (maxPrice < candidatePrice) {
          maxValue = candidateValue
          maxPrice = candidatePrice
        }
      } while (candidates.hasNext())

      return maxValue
    }

    /**
     * Greedily apply an item based coupon.
     */
    @JvmStatic fun applyItemBasedCouponGreedily(
      discount: Discount,
      order: Order,
      cartBuilder: Cart.Builder
    ) {
      // Fails fast with IllegalStateException before the cart builder is touched.
      if (!discount.canOnlyBeAppliedToOneItem()) {
        error("Only discounts that apply only to one item may use this matcher")
      }

      // Clears this coupon from every item that has it, so after re-matching it sits on at most
      // one item.
      order.cart
          .items
          .withIndex()
          // Find any other items with the same discount applied and remove it
          .filter { (_, item) -> item.appliedDiscounts.containsKey(discount.id) }
          .forEach { (index) -> cartBuilder.replaceItem(index) { it.removeAppliedDiscount(discount.id()) } }

      // Now try to find an item to apply the discount to. If this item would apply the discount to
      // the entire quantity of item, just apply the discount after re-inserting it in the order.
      // If the item has multiple quantity bump out a 1. If there are no items this discount applies
      // to do nothing.

      val matchingItem = findBestMatchingItemOrNull(discount, order.cart.items, true) ?: return
      // The best match is picked from order.cart.items, the cart as it was before the removals
      // above went into the builder; those items still list this coupon, so that check is skipped.
      val (index, item) = matchingItem

      // Quantity above one: one unit is split off at this index and only that unit gets the
      // coupon.
      if (item.quantity greaterThan BigDecimal.ONE) {
        // Take a quantity of 1 from the order and apply the discount.
        order.splitItem(
            index,
            null,
            BigDecimal.ONE)

        // Assumes the split leaves the single discounted unit at the same index in the builder.
        cartBuilder.replaceItem(index) { builder -> builder.addAppliedDiscount(discount) }
      }
      // Else if qty == 1 then we can just apply the discount to the item in the cart builder.

      else if (item.quantity equalsIgnoringScale BigDecimal.ONE) {
        // Compared ignoring scale so that 1 and 1.00 both count as one. A quantity below one never
        // reaches here, because the matcher filters it out.
        cartBuilder.replaceItem(index) { builder -> builder.addAppliedDiscount(discount) }
      }
    }
  }
}
