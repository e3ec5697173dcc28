/*
 * Adapts a Transaction's cart-scope discounts to coupon handling. Applying a coupon first removes
 * any copy of it, then clears other single-item coupons when it is one itself, and then adds it to
 * all items. Every removal goes through the private remove, which also publishes the discount,
 * while applications publish on a second relay. Subscribers to discountApplied first receive the
 * discounts already in the cart, then later ones.
 */
package com.squareup.ui.crm.cards.reward

import com.jakewharton.rxrelay.PublishRelay
import com.squareup.checkout.Discount
import com.squareup.checkout.HoldsCoupons
import com.squareup.payment.OrderEntryEvents
import com.squareup.payment.Transaction
import com.squareup.protos.client.coupons.Coupon
import javax.inject.Inject
import rx.Observable

open class TransactionAdapter @Inject constructor(
  private val transaction: Transaction
) : HoldsCoupons {
  private val discountApplied = PublishRelay.create<Discount>()
  private val discountRemoved = PublishRelay.create<Discount>()

  override fun apply(coupon: Coupon) {
    remove(coupon)

    val discount = Discount.Builder(coupon).build()
    if (discount.canBeAppliedToOnlyOneItem()) {
      // A coupon that applies to only one item replaces any such coupon already applied
      transaction.getAddedCartScopeDiscounts().values
          .forEach { d ->
            // We only remove single line item coupon
            if (d.canBeAppliedToOnlyOneItem()) {
              remove(d)
            }
          }
    }

    transaction.addCouponToAllItems(coupon)
    discountApplied.call(Discount.Builder(coupon).build())
  }

  override fun remove(coupon: Coupon) {
    // Looks up the applied discount by the coupon's discount id. If none is in the cart, nothing
    // is removed or published.
    transaction.getAddedCartScopeDiscounts().get(coupon.discount.id)?.let {
      remove(it)
    }
  }

  override fun hasQualifyingItem(coupon: Coupon): Boolean {
    val discount = Discount.Builder(coupon).build()
    val items = transaction.items
    // An empty cart yields false.
    return items.any { discount.isItemEligible(it) }
  }

  override fun discountApplied(): Observable<Discount> {
    return discountApplied
        .startWith(transaction.getAddedCartScopeDiscounts().values)
  }

  override fun discountRemoved(): Observable<Discount> {
    return discountRemoved
  }

  private fun remove(discount: Discount) {
    transaction.removeDiscountsFromAllItems(listOf(discount.id), OrderEntryEvents.ChangeSource.MANUAL)
    discountRemoved.call(discount)
  }
}
