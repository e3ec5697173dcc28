/*
 * Builds the CartEntryViewModel rows that a cart shows: item lines, discounts, comps, taxes, tip,
 * surcharge, subtotal, total, loyalty and coupon rows. Each public method picks a Config style
 * (font weight plus color resource) for its row kind and passes it to the private name, quantity,
 * amount and sub-label helpers. Item rows first get an Appearance from the CartItem, and that same
 * value reaches every helper, so a voided item is struck through in its name, quantity, amount and
 * sub label together. Sub labels come out either as one comma-joined static phrase or as a list of
 * name/value pairs shown ellipsized, chosen by a caller flag. Factory lets callers supply a Config
 * while the other dependencies are injected.
 */
package com.squareup.ui.cart

import android.app.Application
import android.content.res.ColorStateList
import android.text.Spannable
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import com.squareup.checkout.CartItem
import com.squareup.marketfont.FontSpan
import com.squareup.marketfont.MarketFont
import com.squareup.money.MoneyMath
import com.squareup.protos.common.Money
import com.squareup.quantity.ItemQuantities
import com.squareup.quantity.PerUnitFormatter
import com.squareup.sdk.reader.api.R
import com.squareup.text.DurationFormatter
import com.squareup.text.span
import com.squareup.tickets.voidcomp.VoidCompSettings
import com.squareup.ui.cart.CartEntryViewModel.Amount
import com.squareup.ui.cart.CartEntryViewModel.Name
import com.squareup.ui.cart.CartEntryViewModel.Quantity
import com.squareup.ui.cart.CartEntryViewModel.SubLabel
import com.squareup.ui.cart.CartEntryViewModel.SubLabelValue
import com.squareup.util.ListPhrase
import com.squareup.util.Res
import java.math.BigDecimal
import java.math.BigDecimal.ONE
import javax.inject.Inject

/**
 * Implements CartEntryViewModelFactory. Resources are read through res, and the colors in Config
 * are resource ids that are resolved when each row is built.
 */
class RealCartEntryViewModelFactory @Inject constructor(
  private val application: Application,
  private val perUnitFormatter: PerUnitFormatter,
  private val voidCompSettings: VoidCompSettings,
  private val res: Res,
  private val config: Config,
  private val durationFormatter: DurationFormatter
) : CartEntryViewModelFactory {

  /**
   * Resolved once at construction. color() returns this list for quantities that are struck
   * through.
   */
  private val darkGrayDisabledMediumGray: ColorStateList =
    res.getColorStateList(R.color.marin_text_selector_dark_gray_disabled_medium_gray)
  /**
   * Resolved once at construction. color() returns this list for quantities that are not struck
   * through.
   */
  private val darkGrayDisabledLightGray: ColorStateList =
    res.getColorStateList(R.color.marin_text_selector_dark_gray)
  /**
   * Used as the item label when CartItem.itemName is null or blank.
   */
  private val defaultItemizationName = res.getString(R.string.default_itemization_name)
  /**
   * Separator handed to ListPhrase when the comma-separated sub label is joined.
   */
  private val longNonfinalSeparator = res.getString(R.string.list_pattern_long_nonfinal_separator)

  /**
   * Per-row-kind styling. Each color is a color resource id, later passed to res.getColorStateList
   * or res.getColor. subLabelFontSize becomes the labelSize of every SubLabel built here.
   */
  data class Config(
    val subLabelFontSize: Float,
    val items: Style,
    val itemAmount: Style,
    val subtotal: Style,
    val taxes: Style,
    val discount: Style,
    val tip: Style,
    val autoGratuity: Style,
    val total: Style,
    val loyaltyTitle: Style
  ) {
    data class Style(
      val color: Int,
      val weight: MarketFont.Weight
    )
  }

  /**
   * Builds a RealCartEntryViewModelFactory from injected dependencies plus a Config given at call
   * time, so one injector can produce factories with different styles.
   */
  class Factory @Inject constructor(
    private val application: Application,
    private val perUnitFormatter: PerUnitFormatter,
    private val voidCompSettings: VoidCompSettings,
    private val res: Res,
    private val durationFormatter: DurationFormatter
  ) {
    fun create(config: Config): RealCartEntryViewModelFactory =
      RealCartEntryViewModelFactory(
        application,
        perUnitFormatter,
        voidCompSettings,
        res,
        config,
        durationFormatter
      )
  }

  /**
   * Comp rows are always enabled and reuse the discount style. They never show a quantity or a sub
   * label.
   */
  override fun comp(price: Money?): CartEntryViewModel {
    return CartEntryViewModel(
      name = name(
        res.getString(R.string.cart_comps),
        true,
        config.discount.weight,
        Appearance.DEFAULT,
        config.discount.color
      ),
      quantity = hideQuantity(),
      amount = amount(
        price,
        true,
        config.discount.weight,
        Appearance.DEFAULT,
        config.discount.color
      ),
      subLabel = noModifiers()
    )
  }

  override fun discount(
    labelId: Int,
    price: Money?,
    enabled: Boolean,
    showWarning: Boolean
  ): CartEntryViewModel {
    // showWarning affects only the amount, which gets Appearance.WARNED. The name always keeps the
    // default appearance.
    return CartEntryViewModel(
      name = name(
        res.getString(labelId),
        enabled,
        config.discount.weight,
        Appearance.DEFAULT,
        config.discount.color
      ),
      quantity = hideQuantity(),
      amount = amount(
        price,
        enabled,
        config.discount.weight,
        if (showWarning) Appearance.WARNED else Appearance.DEFAULT,
        config.discount.color
      ),
      subLabel = noModifiers()
    )
  }

  override fun discountItem(label: CharSequence, price: Money, enabled: Boolean): CartEntryViewModel {
    // Makes the amount read as a deduction: a positive price of 500 becomes -500, while -500 or 0
    // is passed on unchanged.
    val negatedAmount = if (MoneyMath.isPositive(price)) MoneyMath.negate(price) else price
    return CartEntryViewModel(
      name = name(label, enabled, config.discount.weight, Appearance.DEFAULT, config.discount.color),
      quantity = hideQuantity(),
      amount = amount(negatedAmount, enabled, config.discount.weight, Appearance.DEFAULT, config.discount.color),
      subLabel = noModifiers()
    )
  }

  /**
   * The name and the amount are always built disabled, whatever the enabled argument says, and
   * enabled reaches only the sub label. Passing allowGlyph=false and wrap=false gives the
   * newline-separated sub label.
   */
  override fun emptyCustomAmount(
    item: CartItem,
    width: Int,
    enabled: Boolean
  ): CartEntryViewModel {
    val itemName =
      if (item.itemName.isNullOrBlank()) defaultItemizationName else item.itemName
    val appearance = appearance(item, false)
    return CartEntryViewModel(
      name = name(
        itemName,
        false,
        config.items.weight,
        appearance,
        config.items.color
      ),
      quantity = quantity(item.quantity, appearance),
      amount = amount(item.total(), false, config.items.weight, appearance, config.items.color),
      subLabel = subLabel(
        item,
        null,
        false,
        enabled,
        appearance,
        false
      )
    )
  }

  override fun lineItem(name: CharSequence, price: Money?, enabled: Boolean): CartEntryViewModel {
    // The name uses the items style, but the amount uses the itemAmount style.
    return CartEntryViewModel(
      name = name(name, enabled, config.items.weight, Appearance.DEFAULT, config.items.color),
      quantity = hideQuantity(),
      amount = amount(
        price,
        enabled,
        config.itemAmount.weight,
        Appearance.DEFAULT,
        config.itemAmount.color
      ),
      subLabel = noModifiers()
    )
  }

  override fun orderItem(
    item: CartItem,
    allowGlyph: Boolean,
    availableWidth: Int,
    cartDiningOption: String?,
    wrapModifierList: Boolean,
    enabled: Boolean,
    canSeeSeating: Boolean
  ): CartEntryViewModel {
    val itemName =
      if (item.itemName.isNullOrBlank()) defaultItemizationName else item.itemName
    // Appearance is decided once here and shared by the name, quantity, amount and sub label, so
    // the strikethrough stays consistent across the whole row.
    val appearance = appearance(item, allowGlyph)
    // A unit-priced item hides the quantity column, because its quantity and unit already appear
    // in the sub label built by subLabel.
    val quantity = when {
      item.selectedVariation.isUnitPriced -> hideQuantity()
      else -> quantity(item.quantity, appearance)
    }
    return CartEntryViewModel(
      name = name(
        itemName,
        enabled,
        config.items.weight,
        appearance,
        config.items.color
      ),
      quantity = quantity,
      amount = amount(
        item.total(),
        enabled,
        config.itemAmount.weight,
        appearance,
        config.itemAmount.color
      ),
      subLabel = subLabel(
        item,
        cartDiningOption,
        wrapModifierList,
        enabled,
        appearance,
        canSeeSeating
      )
    )
  }

  override fun subTotal(labelId: Int, price: Money?, enabled: Boolean): CartEntryViewModel {
    return CartEntryViewModel(
      name = name(
        res.getString(labelId),
        enabled,
        config.subtotal.weight,
        Appearance.DEFAULT,
        config.subtotal.color
      ),
      quantity = hideQuantity(),
      amount = amount(
        price,
        enabled,
        config.subtotal.weight,
        Appearance.DEFAULT,
        config.subtotal.color
      ),
      subLabel = noModifiers()
    )
  }

  override fun taxes(
    labelId: Int,
    price: Money?,
    enabled: Boolean,
    forceShowAmount: Boolean
  ): CartEntryViewModel {
    // Resolves the string resource and delegates to the CharSequence overload, so both overloads
    // apply the same hiding rule.
    return taxes(res.getString(labelId), price, enabled, forceShowAmount)
  }

  override fun taxes(
    label: CharSequence,
    price: Money?,
    enabled: Boolean,
    forceShowAmount: Boolean
  ): CartEntryViewModel {
    // A null price counts as 0. With price null, 0 or -100 and forceShowAmount false, the amount
    // is hidden (null). With forceShowAmount true, the price is formatted even when it is 0.
    val amount = if ((price?.amount ?: 0L) <= 0 && !forceShowAmount) {
      null
    } else {
      amount(
        price,
        enabled,
        weight = config.taxes.weight,
        appearance = Appearance.DEFAULT,
        colorResId = config.taxes.color
      )
    }
    return CartEntryViewModel(
      name = name(
        label,
        enabled,
        config.taxes.weight,
        Appearance.DEFAULT,
        config.taxes.color
      ),
      quantity = hideQuantity(),
      amount = amount,
      subLabel = noModifiers()
    )
  }

  override fun tip(labelId: Int, price: Money?, enabled: Boolean): CartEntryViewModel {
    return CartEntryViewModel(
      name = name(
        res.getString(labelId),
        enabled,
        config.tip.weight,
        Appearance.DEFAULT,
        config.tip.color
      ),
      quantity = hideQuantity(),
      amount = amount(
        price,
        enabled,
        config.tip.weight,
        Appearance.DEFAULT,
        config.tip.color
      ),
      subLabel = noModifiers()
    )
  }

  /**
   * Surcharge rows use the autoGratuity style and are always enabled.
   */
  override fun surcharge(label: String, price: Money?): CartEntryViewModel {
    return CartEntryViewModel(
      name = name(
        label,
        true,
        config.autoGratuity.weight,
        Appearance.DEFAULT,
        config.autoGratuity.color
      ),
      quantity = hideQuantity(),
      amount = amount(
        price,
        true,
        weight = config.autoGratuity.weight,
        appearance = Appearance.DEFAULT,
        colorResId = config.autoGratuity.color
      ),
      subLabel = noModifiers()
    )
  }

  override fun total(labelId: Int, price: Money?, enabled: Boolean): CartEntryViewModel {
    return CartEntryViewModel(
      name = name(
        res.getString(labelId),
        enabled,
        config.total.weight,
        Appearance.DEFAULT,
        config.total.color
      ),
      quantity = hideQuantity(),
      amount = amount(
        price,
        enabled,
        config.total.weight,
        Appearance.DEFAULT,
        config.total.color
      ),
      subLabel = noModifiers()
    )
  }

  override fun loyaltyPoints(
    labelId: Int,
    subLabelId: Int?,
    formattedValue: String
  ): CartEntryViewModel {
    // A sub label appears only when subLabelId is given. Otherwise the row has none.
    val subtitle = subLabelId?.let {
      CartEntryViewModel.SubLabel(
        value = CartEntryViewModel.SubLabelValue.Static(res.getString(subLabelId)),
        labelSize = config.subLabelFontSize,
        enabled = true
      )
    } ?: noModifiers()
    // The title uses the loyaltyTitle style, but the value uses the total style. formattedValue
    // goes to the CharSequence amount overload, so it is shown as given and not run through
    // perUnitFormatter.
    return CartEntryViewModel(
      name = name(
        res.getString(labelId),
        enabled = true,
        weight = config.loyaltyTitle.weight,
        appearance = Appearance.DEFAULT,
        colorResId = config.loyaltyTitle.color
      ),
      quantity = hideQuantity(),
      amount = amount(
        formattedValue,
        enabled = true,
        weight = config.total.weight,
        appearance = Appearance.DEFAULT,
        colorResId = config.total.color
      ),
      subLabel = subtitle
    )
  }

  override fun unappliedCoupon(labelId: Int, subtitle: String): CartEntryViewModel {
    // Coupon rows have no amount column. The subtitle is shown as a static sub label.
    return CartEntryViewModel(
      name = name(
        res.getString(labelId),
        enabled = true,
        weight = config.loyaltyTitle.weight,
        appearance = Appearance.DEFAULT,
        colorResId = config.loyaltyTitle.color
      ),
      quantity = hideQuantity(),
      amount = null,
      subLabel = CartEntryViewModel.SubLabel(
        value = CartEntryViewModel.SubLabelValue.Static(subtitle),
        labelSize = config.subLabelFontSize,
        enabled = true
      )
    )
  }

  // Convenience private helper methods for styling various view model attributes.

  private fun name(
    name: CharSequence,
    enabled: Boolean,
    weight: MarketFont.Weight,
    appearance: Appearance,
    colorResId: Int
  ): Name {
    // The color state list is looked up from the resource id on each call, and the label is struck
    // through when the appearance asks for it.
    return Name(
      label = strikethroughIfNeeded(appearance, name),
      color = res.getColorStateList(colorResId),
      weight = weight,
      enabled = enabled
    )
  }

  /**
   * Returns null, so no quantity is shown, for quantities of 1 or less. For example, 1 and 0.5 are
   * hidden and 2 is shown.
   */
  private fun quantity(
    quantity: BigDecimal,
    appearance: Appearance
  ): Quantity? {
    // Only show the quantity when it is greater than one.
    if (quantity <= ONE) return null

    // Formats the quantity in suffix form through perUnitFormatter. The text is then trimmed to
    // drop any padding before it is colored.
    val quantityText = perUnitFormatter.quantity(quantity)
      .asSuffix()
      .format()
      .toString()
    // The text is always colored with the items color, whichever row style the caller uses.
    val spannable = quantityText.trim().span(ForegroundColorSpan(res.getColor(config.items.color)))
    // The strikethrough covers the whole text, from 0 to its length.
    if (appearance.strikethrough) {
      spannable.setSpan(
        StrikethroughSpan(),
        0,
        spannable.length,
        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
      )
    }
    // The Quantity also gets a color state list picked by color(), which depends on whether the
    // text is struck through.
    return Quantity(spannable, color(appearance))
  }

  private fun amount(
    price: Money?,
    enabled: Boolean,
    weight: MarketFont.Weight,
    appearance: Appearance,
    colorResId: Int
  ): Amount {
    // The price, which may be null, is formatted by perUnitFormatter and then handled by the
    // CharSequence overload below.
    return amount(perUnitFormatter.format(price), enabled, weight, appearance, colorResId)
  }

  private fun amount(
    formattedValue: CharSequence,
    enabled: Boolean,
    weight: MarketFont.Weight,
    appearance: Appearance,
    colorResId: Int
  ): Amount {
    // The glyph comes from the appearance. When the appearance gives no glyph color id, the glyph
    // color falls back to marin_dark_gray.
    return Amount(
      label = strikethroughIfNeeded(appearance, formattedValue),
      color = res.getColorStateList(colorResId),
      enabled = enabled,
      weight = weight,
      glyph = appearance.glyph,
      glyphColor = res.getColorStateList(
        (appearance.glyphColorStateListId ?: R.color.marin_dark_gray)
      )
    )
  }

  private fun strikethroughIfNeeded(
    appearance: Appearance,
    name: CharSequence
  ): CharSequence {
    // Returns the input unchanged when no strikethrough is needed. Otherwise it wraps the text in
    // a StrikethroughSpan.
    return if (!appearance.strikethrough) name else name.span(StrikethroughSpan())
  }

  /**
   * Returns null if there is nothing to show beneath the item, otherwise the sub label as either
   * a comma separated or a newline separated list.
   */
  private fun subLabel(
    item: CartItem,
    cartDiningOption: String?,
    wrapAndCommaSeparate: Boolean,
    enabled: Boolean,
    appearance: Appearance,
    canSeeSeating: Boolean
  ): SubLabel? {
    // Any one of these conditions produces a sub label. If none holds, the item shows nothing
    // beneath it.
    if (item.isService ||
        item.selectedVariation.isUnitPriced ||
        item.shouldShowVariationName() ||
        !item.notes.isNullOrBlank() ||
        item.hasSelectedModifiers() ||
        item.isVoided ||
        item.isComped ||
        item.shouldShowDiningOption(cartDiningOption) ||
        item.destination != null
    ) {
      // wrapAndCommaSeparate picks a single joined phrase over a list of name/value rows.
      val subLabelValue = if (wrapAndCommaSeparate) {
        subLabelInCommaSeparatedList(item, cartDiningOption, canSeeSeating)
      } else {
        subLabelInNewlineSeparatedList(item, cartDiningOption, appearance, canSeeSeating)
      }
      return SubLabel(
        value = subLabelValue,
        labelSize = config.subLabelFontSize,
        enabled = enabled
      )
    } else {
      return null
    }
  }

  /**
   * Collects phrases in a fixed order: seating, then unit price or service duration, then
   * variation, modifiers, notes, dining option, void reason and comp reason. It joins them with
   * ListPhrase.
   */
  private fun subLabelInCommaSeparatedList(
    item: CartItem,
    cartDiningOption: String?,
    canSeeSeating: Boolean
  ): SubLabelValue {

    val phrases: MutableList<CharSequence> = mutableListOf()

    // Seating is added only when the caller may see it and the destination has a non-null
    // description.
    if (canSeeSeating && item.destination != null) {
      val description = item.destination.description(res)
      if (description != null) {
        phrases.add(description)
      }
    }

    // For a unit-priced item, the phrase is the unit price with its unit, quantity and precision,
    // in parentheses, followed by the suffix for the quantity entry type. Service duration is used
    // only when the item is not unit priced.
    if (item.selectedVariation.isUnitPriced) {
      phrases.add(perUnitFormatter.money(item.unitPriceOrNull())
          .unit(item.selectedVariation.unitAbbreviation)
          .quantityAndPrecision(
            quantity = item.quantity,
            quantityPrecision = item.selectedVariation.quantityPrecision
          )
          .inParentheses()
          .format()
          .toString() +
          ItemQuantities.toQuantityEntrySuffix(item.quantityEntryType, res)
      )
    } else if (item.isService) {
      phrases.add(durationFormatter.format(item.duration))
    }

    if (item.shouldShowVariationName()) {
      phrases.add(item.selectedVariation.displayName)
    }

    // Every selected modifier in every modifier set adds its display name, in the iteration order
    // of the maps.
    item.selectedModifiers.values.forEach {
      it.values.forEach { modifier ->
        phrases.add(modifier.getDisplayName(res))
      }
    }

    // Notes are given a regular-weight FontSpan so that they look different from the other
    // phrases.
    if (!item.notes.isNullOrBlank()) {
      phrases.add(
        item.notes.span(
          FontSpan(
            application,
            MarketFont.Weight.resourceIdFor(MarketFont.Weight.REGULAR, 2)
          )
        )
      )
    }

    if (item.shouldShowDiningOption(cartDiningOption)) {
      // requireNotNull throws IllegalArgumentException if shouldShowDiningOption is true but no
      // dining option is selected.
      phrases.add(requireNotNull(item.selectedDiningOption).name)
    }

    if (item.isVoided) {
      phrases.add(voidReasonPhrased(item))
    }

    // The comp reason is added only when comps are enabled in voidCompSettings.
    if (voidCompSettings.isCompEnabled && item.isComped) {
      phrases.add(compReasonPhrased(item))
    }
    return SubLabelValue.Static(
      ListPhrase.from(longNonfinalSeparator)
          .format(phrases)
    )
  }

  /**
   * Builds one NameValuePair per sub-label row, in the same order as the comma-separated list.
   * Some pairs carry the appearance and some are built without it.
   */
  private fun subLabelInNewlineSeparatedList(
    item: CartItem,
    cartDiningOption: String?,
    appearance: Appearance,
    canSeeSeating: Boolean
  ): SubLabelValue {
    val pairs = mutableListOf<NameValuePair>()

    // Seating gets an empty second column.
    if (canSeeSeating && item.destination != null) {
      val description = item.destination.description(res)
      if (description != null) {
        pairs.add(NameValuePair(description, "", appearance))
      }
    }
    // The unit abbreviation is read once and reused for the unit-price row and for every modifier
    // price.
    val abbreviation = item.selectedVariation.unitAbbreviation
    if (item.selectedVariation.isUnitPriced) {
      // The unit price in parentheses is the name, and the quantity with its entry-type suffix is
      // the second column.
      pairs.add(
        NameValuePair(
          perUnitFormatter.money(item.unitPriceOrNull())
              .unit(abbreviation)
              .inParentheses()
              .format(),
          perUnitFormatter.unit(abbreviation)
              .quantityAndPrecision(
                quantity = item.quantity,
                quantityPrecision = item.selectedVariation.quantityPrecision
              )
              .asSuffix()
              .format()
              .toString() + ItemQuantities.toQuantityEntrySuffix(item.quantityEntryType,
              res),
          appearance
        )
      )
    }

    // For a service that is unit priced, only the variation name is shown, because the unit-price
    // row above already covers the quantity.
    if (item.shouldShowVariationName() && item.isService && item.selectedVariation.isUnitPriced) {
      pairs.add(
        NameValuePair(
          item.selectedVariation.displayName,
          null,
          appearance
        )
      )
    } else if (item.shouldShowVariationName() && item.isService) {
      // For a service with a shown variation, the duration goes into the second column in
      // parentheses, for example " (30 min)" if the formatter produces "30 min".
      pairs.add(
        NameValuePair(
          item.selectedVariation.displayName,
          " (" + durationFormatter.format(item.duration) + ")",
          appearance
        )
      )
    } else if (item.shouldShowVariationName() && !item.isService) {
      // For a non-service item, the variation name is added without an appearance argument.
      pairs.add(
        NameValuePair(
          item.selectedVariation.displayName,
          null
        )
      )
    } else if (item.isService && !item.selectedVariation.isUnitPriced) {
      // For a service with no shown variation that is not unit priced, the duration alone becomes
      // the row.
      pairs.add(
        NameValuePair(
          durationFormatter.format(item.duration),
          null
        )
      )
    }

    // A free modifier has no second column. A priced modifier shows its base price times the
    // modifier quantity, with the item's unit, in parentheses, after a leading space.
    item.selectedModifiers.values.forEach { modifierSet ->
      modifierSet.values.forEach { modifier ->
        val secondColumnText: CharSequence? = if (modifier.isFreeModifier()) {
          null
        } else {
          " " + perUnitFormatter.money(modifier.getBasePriceTimesModifierQuantityOrNull())
              .unit(abbreviation)
              .inParentheses()
              .format()
        }
        pairs.add(
          NameValuePair(
            modifier.getDisplayName(res),
            secondColumnText,
            appearance
          )
        )
      }
    }

    if (!item.notes.isNullOrBlank()) {
      val spannedNotes: CharSequence = item.notes.span(
        FontSpan(
          application,
          MarketFont.Weight.resourceIdFor(MarketFont.Weight.REGULAR, 2)
        )
      )
      // The notes pair is built without an appearance argument, so the strikethrough is added to
      // the text here when the item is struck through.
      if (appearance.strikethrough) {
        pairs.add(
          NameValuePair(
            spannedNotes.span(
              StrikethroughSpan()
            ),
            null
          )
        )
      } else {
        pairs.add(NameValuePair(spannedNotes, null))
      }
    }

    // The same rule applies as in the comma list: requireNotNull throws if no dining option is
    // selected.
    if (item.shouldShowDiningOption(cartDiningOption)) {
      pairs.add(
        NameValuePair(
          requireNotNull(item.selectedDiningOption).name,
          "",
          appearance
        )
      )
    }

    // The void reason gets an empty second column and no appearance argument.
    if (item.isVoided) {
      pairs.add(
        NameValuePair(
          voidReasonPhrased(item), ""
        )
      )
    }

    // Like the void row, but only when comps are enabled in voidCompSettings.
    if (voidCompSettings.isCompEnabled && item.isComped) {
      pairs.add(
        NameValuePair(compReasonPhrased(item), "")
      )
    }

    // Ellipsized carries the pairs so that the view lays them out as separate rows.
    return SubLabelValue.Ellipsized(pairs)
  }

  /**
   * Fills the "reason" placeholder of the comped_with_reason phrase with the item's comp reason.
   */
  private fun compReasonPhrased(item: CartItem): CharSequence {
    return res.phrase(R.string.comped_with_reason)
      .put("reason", item.compReason)
      .format()
  }

  /**
   * Fills the "reason" placeholder of the void_with_reason phrase with the item's void reason.
   */
  private fun voidReasonPhrased(item: CartItem): CharSequence {
    return res.phrase(R.string.void_with_reason)
      .put("reason", item.voidReason)
      .format()
  }

  /** A voided item is struck through; no item glyph is known here, so [allowGlyph] changes nothing. */
  private fun appearance(
    item: CartItem,
    @Suppress("UNUSED_PARAMETER") allowGlyph: Boolean
  ): Appearance = if (item.isVoided) Appearance.VOIDED else Appearance.DEFAULT

  /**
   * Picks the quantity color list by whether the text is struck through.
   */
  private fun color(appearance: Appearance) = if (appearance.strikethrough) {
    darkGrayDisabledMediumGray
  } else {
    darkGrayDisabledLightGray
  }

  /**
   * Returns null, meaning the row has no sub label. The name makes call sites read more clearly
   * than a bare null.
   */
  private fun noModifiers(): SubLabel? = null
  /**
   * Returns null, meaning the row shows no quantity.
   */
  private fun hideQuantity(): Quantity? = null
}
