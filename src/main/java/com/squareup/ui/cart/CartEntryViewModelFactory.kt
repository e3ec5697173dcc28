/*
 * Declares how cart rows become CartEntryViewModel instances, with one method for each kind of
 * row: order items, plain line items, subtotal, discounts, taxes, tip, total, surcharge, unapplied
 * coupons, loyalty points and comps. Callers choose the method that fits the row and get back a
 * finished view model.
 */
package com.squareup.ui.cart

import com.squareup.checkout.CartItem
import com.squareup.protos.common.Money

interface CartEntryViewModelFactory {
  fun emptyCustomAmount(
    item: CartItem,
    width: Int,
    enabled: Boolean
  ): CartEntryViewModel

  /**
   * Takes the most inputs of any method here: the width, dining option, wrapping, glyph and
   * seating flags all go to the implementation along with the item.
   */
  fun orderItem(
    item: CartItem,
    allowGlyph: Boolean,
    availableWidth: Int,
    cartDiningOption: String?,
    wrapModifierList: Boolean,
    enabled: Boolean,
    canSeeSeating: Boolean
  ): CartEntryViewModel

  fun lineItem(
    name: CharSequence,
    price: Money?,
    enabled: Boolean
  ): CartEntryViewModel

  fun surcharge(
    label: String,
    price: Money?
  ): CartEntryViewModel

  fun subTotal(
    labelId: Int,
    price: Money?,
    enabled: Boolean
  ): CartEntryViewModel

  fun discount(
    labelId: Int,
    price: Money?,
    enabled: Boolean,
    showWarning: Boolean
  ): CartEntryViewModel

  /**
   * Unlike the other price-taking methods, this one requires a non-null Money.
   */
  fun discountItem(
    label: CharSequence,
    price: Money,
    enabled: Boolean
  ): CartEntryViewModel

  /**
   * Overloaded with the method below: this one takes an Int id for its label, the other takes the
   * label text itself.
   */
  fun taxes(
    labelId: Int,
    price: Money?,
    enabled: Boolean,
    forceShowAmount: Boolean
  ): CartEntryViewModel

  fun taxes(
    label: CharSequence,
    price: Money?,
    enabled: Boolean,
    forceShowAmount: Boolean
  ): CartEntryViewModel

  fun tip(
    labelId: Int,
    price: Money?,
    enabled: Boolean
  ): CartEntryViewModel

  fun total(
    labelId: Int,
    price: Money?,
    enabled: Boolean
  ): CartEntryViewModel

  fun unappliedCoupon(
    labelId: Int,
    subtitle: String
  ): CartEntryViewModel

  /**
   * The sub label id is nullable, so the row can be built without a sub label id.
   */
  fun loyaltyPoints(
    labelId: Int,
    subLabelId: Int?,
    formattedValue: String
  ): CartEntryViewModel

  /**
   * Takes only a price and no label or enabled flag.
   */
  fun comp(
    price: Money?
  ): CartEntryViewModel
}
