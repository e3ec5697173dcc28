/*
 * Builds the AmountDetails proto for a cart that holds both a sale and a return. Sale amounts come
 * from the Adjuster's collected totals plus the tip. Return amounts come from the ReturnCart's
 * applied taxes and discounts and its own totals. Net is the field-by-field difference, sale minus
 * return, through the private minus operator. New Money values are built in the caller's currency
 * code.
 */
package com.squareup.payment

import com.squareup.calc.Adjuster
import com.squareup.checkout.ReturnCart
import com.squareup.money.MoneyMath.subtractNullSafe
import com.squareup.money.plus
import com.squareup.protos.client.bills.Cart.AmountDetails
import com.squareup.protos.client.bills.Cart.Amounts
import com.squareup.protos.common.CurrencyCode
import com.squareup.protos.common.Money

/**
 * Utils to build Cart amount protos from sale and return data.
 */
object OrderConversionUtils {
  /**
   * Returns the AmountDetails for the given params.
   */
  @JvmStatic
  fun getAmountDetails(
    saleAdjuster: Adjuster,
    tipAmount: Money?,
    returnCart: ReturnCart,
    currencyCode: CurrencyCode
  ): AmountDetails {
    // A null tip becomes zero, so the sale total and tip_money always have a value to add and
    // subtract.
    val tipAmountToUse = tipAmount ?: Money(0, currencyCode)
    val saleAmounts = getSaleAmounts(saleAdjuster, tipAmountToUse, currencyCode)
    val returnAmounts = getReturnAmounts(returnCart, currencyCode)

    // Net is sale minus return. For example, a sale total of 1150 and a return total of 300 give a
    // net total_money of 850.
    return AmountDetails.Builder()
        .sale(saleAmounts)
        .return_(returnAmounts)
        .net(saleAmounts - returnAmounts)
        .build()
  }

  private fun getSaleAmounts(
    adjuster: Adjuster,
    tipAmount: Money,
    currencyCode: CurrencyCode
  ): Amounts {
    // total_money includes the tip on top of the Adjuster total, and tip_money repeats the tip on
    // its own. For example, 1000 plus a tip of 150 gives 1150.
    return Amounts.Builder()
        .total_money(
            Money(adjuster.total, currencyCode) + tipAmount
        )
        .tax_money(Money(adjuster.totalCollectedForAllTaxes, currencyCode))
        .discount_money(
            Money(
                adjuster.totalCollectedForAllDiscounts,
                currencyCode
            )
        )
        .surcharge_money(
            Money(
                adjuster.totalCollectedForAllSurcharges,
                currencyCode
            )
        )
        .tip_money(tipAmount)
        .build()
  }

  private fun getReturnAmounts(
    cart: ReturnCart,
    currencyCode: CurrencyCode
  ): Amounts {
    val zeroMoney = Money(0, currencyCode)
    // The applied amounts of every return tax are summed, and an empty list sums to 0.
    val totalTaxAmount = Money(cart.returnTaxes.map { it.appliedAmount }.sum(), currencyCode)
    val totalDiscountAmount =
      Money(cart.returnDiscounts.map { it.appliedAmount }.sum(), currencyCode)
    // Surcharge is fixed at zero for returns. The total and tip are taken as-is from the cart
    // rather than rebuilt in currencyCode.
    return Amounts.Builder()
        .total_money(cart.totalReturnAmount)
        .tax_money(totalTaxAmount)
        .discount_money(totalDiscountAmount)
        .surcharge_money(zeroMoney)
        .tip_money(cart.tipAmount)
        .build()
  }

  /**
   * The receiver is the minuend, and each of the five fields is subtracted through
   * subtractNullSafe.
   */
  private operator fun Amounts.minus(other: Amounts): Amounts {
    return Amounts.Builder()
        .discount_money(
            subtractNullSafe(discount_money, other.discount_money)
        )
        .total_money(
            subtractNullSafe(total_money, other.total_money)
        )
        .tax_money(subtractNullSafe(tax_money, other.tax_money))
        .tip_money(subtractNullSafe(tip_money, other.tip_money))
        .surcharge_money(
            subtractNullSafe(
                surcharge_money,
                other.surcharge_money
            )
        )
        .build()
  }
}
