/*
 * Formats money, optionally per unit, and money multiplied by a quantity, for display. The
 * two-argument format appends "/unit" to a formatted amount. The builder methods store money,
 * quantity, units, parentheses and suffix mode in mutable fields, and format() assembles them and
 * then resets every field. Calls for one string must therefore be completed before another is
 * started on the same instance. Quantities are printed by a BigDecimalFormatter in ROUNDING_SCALE
 * mode, padded to the chosen precision.
 */
package com.squareup.quantity

import com.squareup.protos.common.Money
import com.squareup.text.Formatter
import com.squareup.util.decimalPart
import com.squareup.util.Preconditions
import com.squareup.util.isBlank
import java.math.BigDecimal
import java.util.Locale
import javax.inject.Inject
import javax.inject.Provider

class PerUnitFormatter @Inject constructor(
  private val moneyFormatter: Formatter<Money>,
  private val localeProvider: Provider<Locale>
) {
  private var isSuffix: Boolean = false
  private var money: Money? = null
  private var quantity: BigDecimal? = null
  private var quantityPrecision: Int = 0
  private var useParentheses: Boolean = false
  private var moneyUnitAbbreviation: String = ""
  private var quantityUnitAbbreviation: String = ""
  /**
   * Starts at precision 0, matching the state that resetFormatter() restores.
   */
  private var quantityFormatter = BigDecimalFormatter(
      localeProvider,
      BigDecimalFormatter.Format.ROUNDING_SCALE,
      quantityPrecision
  )

  @JvmOverloads
  fun format(
    money: Money?,
    localizedUnitAbbreviation: String = ""
  ): CharSequence {
    // A null amount gives an empty string rather than reaching the money formatter.
    if (money == null) return ""

    return moneyFormatter.format(money).toString()
        .let { formatted ->
          if (!isBlank(localizedUnitAbbreviation)) {
            formatted + unitSuffix(localizedUnitAbbreviation)
          } else {
            formatted
          }
        }
  }

  fun unitSuffix(unitAbbreviation: String): String {
    return "/$unitAbbreviation"
  }

  /**
   * A null or blank abbreviation, or text lacking the suffix, comes back unchanged; "$5.00/kg"
   * with "kg" becomes "$5.00".
   */
  fun trimUnitSuffix(
    original: String?,
    unitAbbreviation: String?
  ): String? {
    if (unitAbbreviation == null || unitAbbreviation.isBlank()) {
      return original
    }
    val suffix = unitSuffix(unitAbbreviation)
    return if (original == null || !original.endsWith(suffix)) {
      original
    } else {
      original.substring(0, original.length - suffix.length)
    }
  }

  /**
   * Money is written before quantity, and either part may be absent; all builder state is cleared
   * afterward so the next chain starts fresh.
   */
  fun format(): CharSequence {
    return buildString {
      if (money != null) {
        append(formattedMoney())
      }
      if (quantity != null) {
        append(formattedQuantity())
      }
    }.also {
      resetFormatter()
    }
  }

  fun money(money: Money?): PerUnitFormatter {
    this.money = money
    return this
  }

  /**
   * Set the quantity and implicitly define the quantity's precision as the length of its decimal
   * part.
   */
  fun quantity(quantity: BigDecimal?): PerUnitFormatter {
    // A null quantity gives precision 0.
    val decimalPartPrecision = quantity?.let { it.decimalPart() }?.length ?: 0
    return quantityAndPrecision(quantity, decimalPartPrecision)
  }

  fun quantityAndPrecision(
    quantity: BigDecimal?,
    quantityPrecision: Int
  ): PerUnitFormatter {
    // An out-of-range precision throws before any field is changed.
    Preconditions.checkState(
        ItemQuantities.ALLOWED_QUANTITY_PRECISION_RANGE.contains(quantityPrecision),
        "Quantity precision must be within ${ItemQuantities.ALLOWED_QUANTITY_PRECISION_RANGE}, " +
            "but was $quantityPrecision"
    )
    this.quantity = quantity
    // The formatter is rebuilt only when the precision changes; with precision 2, a quantity of 3
    // prints as "3.00" in an English locale.
    if (this.quantityPrecision != quantityPrecision) {
      this.quantityPrecision = quantityPrecision
      quantityFormatter = BigDecimalFormatter(
          localeProvider,
          BigDecimalFormatter.Format.ROUNDING_SCALE,
          quantityPrecision
      )
    }
    return this
  }

  fun unit(localizedUnitAbbreviation: String): PerUnitFormatter {
    this.moneyUnitAbbreviation = localizedUnitAbbreviation
    this.quantityUnitAbbreviation = localizedUnitAbbreviation
    return this
  }

  /**
   * Unlike unit(), this clears the quantity's unit, so the abbreviation follows only the money.
   */
  fun moneyUnit(localizedUnitAbbreviation: String): PerUnitFormatter {
    this.moneyUnitAbbreviation = localizedUnitAbbreviation
    this.quantityUnitAbbreviation = ""
    return this
  }

  fun inParentheses(): PerUnitFormatter {
    useParentheses = true
    return this
  }

  fun asSuffix(): PerUnitFormatter {
    isSuffix = true
    return this
  }

  private fun formattedMoney(): String {
    var formattedMoney = moneyFormatter.format(money).toString()
    if (!isBlank(moneyUnitAbbreviation)) {
      formattedMoney += unitSuffix(moneyUnitAbbreviation)
    }
    if (useParentheses) {
      formattedMoney = "($formattedMoney)"
    }
    return formattedMoney
  }

  private fun formattedQuantity(): String {
    // Uses space, multiplication sign and no-break space when money precedes the quantity or
    // suffix mode is set; otherwise the quantity starts the text.
    val leadingSeparator = if (money != null || isSuffix) " \u00d7\u00a0" else ""
    return buildString {
      append(leadingSeparator).append(quantityFormatter.format(quantity))
      if (!isBlank(quantityUnitAbbreviation)) {
        // The no-break space keeps the number and its unit on one line.
        append("\u00a0$quantityUnitAbbreviation")
      }
    }
  }

  // The number formatter is stateful in that you create a new one with every
  // format call because the quantity might be different.
  private fun resetFormatter() {
    money = null
    quantity = null
    quantityPrecision = 0
    moneyUnitAbbreviation = ""
    quantityUnitAbbreviation = ""
    useParentheses = false
    isSuffix = false
    // Rebuilt with the just-reset precision of 0.
    quantityFormatter = BigDecimalFormatter(
        localeProvider,
        BigDecimalFormatter.Format.ROUNDING_SCALE,
        quantityPrecision
    )
  }
}
