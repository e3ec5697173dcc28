package com.squareup.quantity

import com.squareup.protos.common.Money
import com.squareup.calc.order.Item
import com.squareup.calc.order.Modifier
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * How many of a modifier go with [itemizationQuantity] units of the item, when [this] go with
 * one: 2 with 1.5 units is "3". Written as a plain decimal without trailing zeros.
 */
fun Int.modifierQuantityTimesItemizationQuantity(itemizationQuantity: BigDecimal): String =
  BigDecimal(this).multiply(itemizationQuantity).stripTrailingZeros().toPlainString()

/**
 * The price in cents of [quantity] of a modifier costing [this] for each of [itemizationQuantity]
 * units of the item, rounded half up to the cent.
 */
fun Long.modifierOptionTimesQuantityMoneyAsLong(
  quantity: Int,
  itemizationQuantity: BigDecimal
): Long = BigDecimal.valueOf(this)
    .multiply(BigDecimal(quantity))
    .multiply(itemizationQuantity)
    .setScale(0, RoundingMode.HALF_UP)
    .longValueExact()

/** [modifierOptionTimesQuantityMoneyAsLong] in the currency of [this]. */
fun Money.modifierOptionTimesQuantityMoney(
  quantity: Int,
  itemizationQuantity: BigDecimal
): Money = Money(amount.modifierOptionTimesQuantityMoneyAsLong(quantity, itemizationQuantity), currency_code)

/** The price in cents of [itemizationQuantity] units at [this] each, rounded half up to the cent. */
private fun Long.itemVariationPriceTimesQuantityAsLong(itemizationQuantity: BigDecimal): Long =
  BigDecimal.valueOf(this).multiply(itemizationQuantity).setScale(0, RoundingMode.HALF_UP).longValueExact()

/** [itemVariationPriceTimesQuantityAsLong] in the currency of [unitPrice]. */
fun itemVariationPriceTimesQuantityMoney(unitPrice: Money, itemizationQuantity: BigDecimal): Money =
  Money(unitPrice.amount.itemVariationPriceTimesQuantityAsLong(itemizationQuantity), unitPrice.currency_code)

/** An item's amount before adjustments: its unit price times its quantity, with its modifiers. */
fun itemBaseAmount(item: Item): Long =
  item.price().itemVariationPriceTimesQuantityAsLong(item.quantity()) +
      item.appliedModifiers().values.sumOf { it.totalPrice(item.quantity()) }

/**
 * The amount of [itemizationQuantity] units at [this] each, with [appliedModifiers] (by id), in
 * the currency of [this].
 */
fun Money.itemBaseAmount(itemizationQuantity: BigDecimal, appliedModifiers: Map<String, Modifier>): Money =
  Money(amount.itemVariationPriceTimesQuantityAsLong(itemizationQuantity) +
      appliedModifiers.values.sumOf { it.totalPrice(itemizationQuantity) }, currency_code)
