/*
 * Holds the chosen coupon discount in a BehaviorRelay that starts at NO_DISCOUNT, so each
 * subscriber to discount() gets the latest value at once. A null discount throws; callers clear it
 * with NO_DISCOUNT instead.
 */
package com.squareup.ui.crm.coupon

import com.jakewharton.rxrelay.BehaviorRelay
import com.squareup.api.items.Discount
import javax.inject.Inject
import javax.inject.Scope
import rx.Observable

open class AddCouponState @Inject constructor() {
  private val discount = BehaviorRelay.create<Discount>(NO_DISCOUNT)

  fun setDiscount(discount: Discount?) = this.discount.call(
      discount ?: throw NullPointerException("Discount cannot be null. Set with NO_DISCOUNT instead.")
  )

  fun discount(): Observable<Discount> = discount

  @Scope annotation class SharedScope

  companion object {
    @JvmField val NO_DISCOUNT: Discount = Discount.Builder().build()
  }
}
