package com.squareup.librarylist

import android.content.Context
import com.squareup.api.items.Discount
import com.squareup.currency_db.Currencies
import com.squareup.phrase.Phrase
import com.squareup.protos.common.CurrencyCode
import com.squareup.protos.common.Money
import com.squareup.quantity.ItemQuantities
import com.squareup.quantity.PerUnitFormatter
import com.squareup.quantity.UnitDisplayData
import com.squareup.sdk.reader.api.R
import com.squareup.shared.catalog.models.CatalogObjectType
import com.squareup.shared.catalog.synthetictables.LibraryEntry
import com.squareup.text.Formatter
import com.squareup.util.Numbers
import com.squareup.util.Percentage
import com.squareup.util.Res

/**
 * Helper class encapsulating the logic associated with displaying a catalog amount.
 */
class AmountTextHelper(val context: Context) {
  private val variablePricing: String = context.getString(R.string.item_library_variable_price)

  private val multiplePrices: Phrase =
    Phrase.from(context, R.string.item_library_multiple_prices)

  /**
   * Creates an amount text given a [LibraryEntry] which can represent an item, discount, or discount rule.
   *
   * @param entry [LibraryEntry] model representing the catalog item, discount, or discount rule.
   * @param priceFormatter [PerUnitFormatter] for price formatting.
   * @param percentageFormatter [Formatter] for percentage formatting.
   * @param currencyCode [CurrencyCode] only used for displaying the currency symbol for a variable amount discount.
   */
  fun getAmountText(
    entry: LibraryEntry,
    priceFormatter: PerUnitFormatter,
    percentageFormatter: Formatter<Percentage>? = null,
    currencyCode: CurrencyCode? = null,
    res: Res
  ): CharSequence {
    return when (entry.type) {
      CatalogObjectType.DISCOUNT -> {
        when (entry.discountType) {
          Discount.DiscountType.FIXED -> {
            // A fixed discount may be shown as a percentage, so callers must pass
            // percentageFormatter for discount entries or this throws.
            getFixedDiscountText(entry, priceFormatter, percentageFormatter!!)
          }
          Discount.DiscountType.VARIABLE_AMOUNT -> {
            // Callers must pass currencyCode for variable amount discounts, or this throws.
            getVariableDiscountAmount(currencyCode!!)
          }
          Discount.DiscountType.VARIABLE_PERCENTAGE -> {
            getVariableDiscountPercentage(res)
          }
        }
      }
      CatalogObjectType.ITEM -> {
        getItemPricing(entry, priceFormatter, res)
      }
      else -> ""
    }
  }

  /**
   * Supports building the amount text for a [LibraryEntry] that represents a fixed discount rule.
   */
  private fun getFixedDiscountText(
    entry: LibraryEntry,
    priceFormatter: PerUnitFormatter,
    percentageFormatter: Formatter<Percentage>
  ): CharSequence {
    // A percentage that is null or does not parse means the discount is an amount, so the price is
    // used instead.
    val percentage = Numbers.parsePercentage(entry.percentage, null)
    return if (percentage == null) {
      val price = entry.price
      getFixedDiscountAmount(price, priceFormatter)
    } else {
      getFixedDiscountPercentage(percentageFormatter, percentage)
    }
  }

  /**
   * Returns the formatted price with a negated sign as fixed discount rule based on a price for a discount rule.
   */
  private fun getFixedDiscountAmount(
    price: Money,
    priceFormatter: PerUnitFormatter
  ): CharSequence {
    // The formatted price goes into the negation string, so a discount reads as a price taken off.
    return Phrase.from(context, R.string.item_library_variable_price_negation)
      .put("amount", priceFormatter.format(price))
      .format()
  }

  /**
   * Returns the formatted percentage for a discount rule for a fixed discount rule.
   */
  private fun getFixedDiscountPercentage(
    percentageFormatter: Formatter<Percentage>,
    percentage: Percentage
  ): CharSequence {
    return percentageFormatter.format(percentage)
  }

  /**
   * Returns an amount text for a variable amount discount rule, showing the currency symbol.
   */
  private fun getVariableDiscountAmount(currencyCode: CurrencyCode): CharSequence {
    return Phrase.from(context, R.string.item_library_variable_amount_discount)
      .put("currency_symbol", Currencies.getCurrencySymbol(currencyCode))
      .format()
  }

  /**
   * Returns the amount text for a variable percentage discount rule.
   */
  private fun getVariableDiscountPercentage(res: Res): CharSequence {
    return res.getString(R.string.item_library_variable_percentage_discount)
  }

  /**
   * Returns the variable price text for items with exactly one variation and no price, the formatted
   * price for items with exactly one variation and a non null price, and the number of prices otherwise.
   */
  private fun getItemPricing(
    entry: LibraryEntry,
    priceFormatter: PerUnitFormatter,
    res: Res
  ): CharSequence {
    val price = entry.price
    val variationCount = entry.variations
    val unitAbbreviation =
      UnitDisplayData.fromCatalogMeasurementUnit(res, entry.catalogMeasurementUnit)
        .unitAbbreviation

    // With one variation and no price the item is priced at checkout, so the variable price label
    // is shown with any unit abbreviation.
    return if (variationCount == 1 && price == null) {
      ItemQuantities.formatWithUnit(variablePricing, unitAbbreviation)
    } else if (variationCount == 1 && price != null) {
      priceFormatter.format(price, unitAbbreviation)
    } else {
      // Zero variations also land here, so the multiple-prices text is shown with a count of 0.
      multiplePrices.put("count", variationCount).format()
    }
  }
}
