/*
 * Collects the cart entry views by section, with lists for order items, discounts and taxes and
 * single optional slots for subtotal, tip, surcharge and total. The constructor is private, so
 * instances come only from the nested Builder, which is filled by chained calls and then build.
 */
package com.squareup.ui.cart

class CartEntryViews private constructor(
  val orderItemViews: List<CartEntryView>,
  val subTotalView: CartEntryView?,
  val discountViews: List<CartEntryView>,
  val taxViews: List<CartEntryView>,
  val tipView: CartEntryView?,
  val surchargeView: CartEntryView?,
  val totalView: CartEntryView?
) {
  /**
   * Add methods append in call order, while set methods replace any earlier value, so the last
   * call wins.
   */
  class Builder {
    private val orderItems: MutableList<CartEntryView> = mutableListOf()
    private var subTotal: CartEntryView? = null
    private val discounts: MutableList<CartEntryView> = mutableListOf()
    private val taxes: MutableList<CartEntryView> = mutableListOf()
    private var tip: CartEntryView? = null
    private var surcharge: CartEntryView? = null
    private var total: CartEntryView? = null

    /**
     * Each method returns this builder through apply, so calls can be chained.
     */
    fun addOrderItem(orderItem: CartEntryView) = apply {
      orderItems.add(orderItem)
    }

    fun setSubTotal(subTotal: CartEntryView) = apply {
      this.subTotal = subTotal
    }

    fun addDiscount(discount: CartEntryView) = apply {
      discounts.add(discount)
    }

    fun addTax(tax: CartEntryView) = apply {
      taxes.add(tax)
    }

    fun setTip(tip: CartEntryView) = apply {
      this.tip = tip
    }

    fun setSurcharge(surcharge: CartEntryView) = apply {
      this.surcharge = surcharge
    }

    fun setTotal(total: CartEntryView) = apply {
      this.total = total
    }

    /**
     * The builder's own lists are passed in as they are, so add calls made after build also change
     * the lists of the views already built; unset slots stay null.
     */
    fun build(): CartEntryViews = CartEntryViews(
      orderItemViews = orderItems,
      subTotalView = subTotal,
      discountViews = discounts,
      taxViews = taxes,
      tipView = tip,
      surchargeView = surcharge,
      totalView = total
    )
  }
}
