/*
 * Wraps a ModifierOptionLineItem proto as the Modifier that order calculation reads price,
 * quantity, name and conversational modes from. Companion factories build instances either by
 * wrapping an existing line item unchanged or by assembling one from a catalog option, with a
 * fresh random client id and a modifier quantity of 1. The price comes from the line item's
 * amounts first and the backing option's price second. modifierId, backingDetails and
 * toModifierOptionLineItem throw when there is no backing option. Instances are never mutated:
 * withConversationalModes returns a new wrapper, and toModifierOptionLineItem returns a new proto
 * with quantities and amounts recomputed for a given itemization quantity.
 */
package com.squareup.checkout

import com.squareup.api.items.ItemModifierList
import com.squareup.api.items.ItemModifierOption
import com.squareup.api.items.ItemModifierOptionOverride
import com.squareup.calc.order.Modifier
import com.squareup.checkout.util.modifierQuantityForModes
import com.squareup.money.MoneyBuilder
import com.squareup.money.MoneyMath
import com.squareup.protos.client.IdPair
import com.squareup.protos.client.bills.ModifierOptionLineItem
import com.squareup.protos.client.bills.ModifierOptionLineItem.Amounts
import com.squareup.protos.client.bills.ModifierOptionLineItem.BackingDetails
import com.squareup.protos.client.bills.ModifierOptionLineItem.DisplayDetails
import com.squareup.protos.client.bills.ModifierOptionLineItem.FeatureDetails
import com.squareup.protos.client.bills.ModifierOptionLineItem.FeatureDetails.ConversationalMode
import com.squareup.protos.client.bills.ModifierOptionLineItem.FeatureDetails.ConversationalMode.Type
import com.squareup.protos.common.CurrencyCode
import com.squareup.protos.common.Money
import com.squareup.quantity.modifierOptionTimesQuantityMoney
import com.squareup.quantity.modifierOptionTimesQuantityMoneyAsLong
import com.squareup.quantity.modifierQuantityTimesItemizationQuantity
import com.squareup.sdk.reader.api.R
import com.squareup.shared.catalog.models.CatalogItemModifierOption
import com.squareup.shared.catalog.utils.Dineros
import com.squareup.util.Preconditions
import com.squareup.util.Res
import java.math.BigDecimal
import java.math.BigDecimal.ONE
import java.util.UUID
import kotlin.jvm.JvmStatic

/**
 * The wrapped proto is the only source of state; every field and getter below is read from it once
 * or on each call.
 */
open class OrderModifier private constructor(
  private val lineItem: ModifierOptionLineItem
) : Modifier {

  /**
   * Used only by fromOverride, which passes catalog price, display and backing details through
   * buildLineItem.
   */
  private constructor(
    price: Money?,
    displayDetails: DisplayDetails?,
    backingDetails: BackingDetails?,
    hideFromCustomer: Boolean,
    featureDetails: FeatureDetails?
  ) : this(
    buildLineItem(
        price, displayDetails, backingDetails, hideFromCustomer, featureDetails
    )
  )

  /**
   * Uses the proto's client id when present. Otherwise it returns a UUID made once per instance,
   * so the value stays stable for one wrapper, but two wrappers of the same id-less line item
   * return different ids.
   */
  override fun id(): String {
    return idPair?.client_id ?: fallbackSharedCartCalculatorId
  }

  private val fallbackSharedCartCalculatorId: String = UUID.randomUUID().toString()

  private val backingModifierOption: ItemModifierOption? = lineItem.write_only_backing_details?.backing_modifier_option
  private val displayDetails: DisplayDetails? = lineItem.read_only_display_details

  /**
   * Amounts win over the backing option. If neither has a price, basePrice is null and price()
   * reports 0.
   */
  private val basePrice: Money? =
      lineItem.amounts?.modifier_option_money ?: Dineros.toMoney(backingModifierOption?.price)

  private val featureDetails: FeatureDetails? = lineItem.feature_details

  val idPair: IdPair?
    get() = lineItem.modifier_option_line_item_id_pair

  val modifierId: String
    get() = backingDetails.id

  override fun price(): Long = basePrice?.amount ?: 0L

  override fun quantity(): Int {
    // modifier_quantity is stored as text, so a non-integer value makes toInt throw
    // NumberFormatException. A missing value counts as 1.
    return featureDetails?.quantities?.modifier_quantity?.toInt() ?: 1
  }

  override fun quantityTimesItemQuantity(itemQuantity: BigDecimal): BigDecimal {
    return BigDecimal(quantity().modifierQuantityTimesItemizationQuantity(itemQuantity))
  }

  override fun totalPrice(itemQuantity: BigDecimal): Long {
    return price().modifierOptionTimesQuantityMoneyAsLong(quantity(), itemQuantity)
  }

  open val onByDefault: Boolean
    get() = backingModifierOption?.on_by_default ?: ItemModifierOption.DEFAULT_ON_BY_DEFAULT

  /**
   * Passes false where withConversationalModes passes true, so the quantity shown can differ from
   * the quantity stored in the proto.
   */
  open val displayQuantity: Int
    get() {
      return appliedConversationalModes.modifierQuantityForModes(onByDefault, false)
    }

  /**
   * Falls back from the backing option name to the display name, and then to an empty string.
   */
  open val itemModifierName: String
    get() = backingModifierOption?.name ?: displayDetails?.name ?: ""

  open val hideFromCustomer: Boolean
    get() = lineItem.hide_from_customer ?: false

  /**
   * Line items wrapped from itemization history with no backing details reach this throw.
   */
  val backingDetails: ItemModifierOption
    get() = backingModifierOption
        ?: throw IllegalStateException(
            "Tried to access backing details when they didn't exist. This OrderModifier was probably meant to be used in a read-only flow."
        )

  fun hasBackingDetails(): Boolean {
    return backingModifierOption != null
  }

  /**
   * With a backing option, only its catalog price is checked and the line item's amounts are
   * ignored. A null or zero price counts as free.
   */
  fun isFreeModifier(): Boolean {
    return if (backingModifierOption != null) {
      backingModifierOption.price == null || backingModifierOption.price.cents == 0L
    } else {
      basePrice == null || basePrice.amount == 0L
    }
  }

  /**
   * Read once at construction from the proto's feature details; an absent list becomes empty.
   */
  open val appliedConversationalModes: List<ConversationalMode> =
    featureDetails?.conversational_mode ?: emptyList()

  open fun getDisplayName(res: Res): String {
    val modesCount = appliedConversationalModes.size
    // The count indexes CONVERSATIONAL_MODIFIER_FORMATS, which has four entries, so four or more
    // modes fail here rather than with an index error.
    Preconditions.checkState(
        modesCount < 4,
        "Can't handle more than 3 modes on %s, found %s ",
        backingModifierOption,
        appliedConversationalModes
    )
    // For example, modes [ADD, EXTRA] choose modifier_two_modes and fill mode_a and mode_b.
    // checkNotNull below throws if a mode's type has no entry in the resource map.
    val phrase = res.phrase(CONVERSATIONAL_MODIFIER_FORMATS[modesCount])
    // Modes fill the keys mode_a, mode_b, mode_c in order.
    appliedConversationalModes.forEachIndexed { index, mode ->
      phrase.put(
          "mode_${('a' + index)}",
          res.getString(
              checkNotNull(CONVERSATIONAL_MODE_TO_RES_ID[mode.type])
          )
      )
    }
    // The name key is filled after the mode keys, and the formatted phrase is turned into a plain
    // String.
    return phrase.put("name", itemModifierName)
        .format()
        .toString()
  }

  /**
   * Unlike price(), this returns null when no price is known. For example, a base of 150 cents
   * with quantity 2 gives 300.
   */
  open fun getBasePriceTimesModifierQuantityOrNull(): Money? {
    val price = basePrice ?: return null
    return MoneyMath.multiply(price, quantity())
  }

  /**
   * @return the line item proto with quantities and amounts filled in for [itemizationQuantity]
   */
  fun toModifierOptionLineItem(
    itemizationQuantity: BigDecimal,
    currencyCode: CurrencyCode
  ): ModifierOptionLineItem {
    // Throws IllegalStateException for read-only modifiers that have no backing option.
    check(hasBackingDetails()) {
      "Shouldn't try and convert a read only OrderModifier to a proto"
    }
    // Existing feature details, including conversational modes, are kept. Only the two quantity
    // fields are rewritten, on a copy of any existing quantities.
    val feature = featureDetails?.newBuilder() ?: FeatureDetails.Builder()
    feature.quantities(
        (feature.quantities?.newBuilder() ?: FeatureDetails.Quantities.Builder())
            .modifier_quantity(quantity().toString())
            .modifier_quantity_times_itemization_quantity(
                quantity().modifierQuantityTimesItemizationQuantity(itemizationQuantity)
            )
            .build()
    )
    val amount = lineItem.amounts?.newBuilder() ?: Amounts.Builder()
    // A missing price becomes zero in the caller's currency, so the proto always carries both
    // money fields.
    val basePrice = this.basePrice ?: MoneyBuilder.of(0L, currencyCode)
    amount.modifier_option_money(basePrice)
        .modifier_option_times_quantity_money(
            basePrice.modifierOptionTimesQuantityMoney(quantity(), itemizationQuantity)
        )
    // The id pair, backing details, display details and hide flag carry over unchanged from the
    // wrapped proto.
    return lineItem.newBuilder()
        .amounts(amount.build())
        .feature_details(feature.build())
        .build()
  }

  /**
   * Quantities are replaced with a new builder holding only modifier_quantity, so the
   * itemization-scaled quantity is absent until toModifierOptionLineItem fills it again. The id
   * pair is kept.
   */
  fun withConversationalModes(conversationalModes: List<ConversationalMode>): OrderModifier {
    val newQuantity = conversationalModes.modifierQuantityForModes(onByDefault, true).toString()
    return OrderModifier(
        lineItem.newBuilder()
            .feature_details(
                (featureDetails?.newBuilder() ?: FeatureDetails.Builder())
                    .conversational_mode(conversationalModes)
                    .quantities(FeatureDetails.Quantities.Builder().modifier_quantity(newQuantity)
                        .build()
                    )
                    .build()
            )
            .build()
    )
  }

  override fun equals(other: Any?): Boolean {
    return when {
      this === other -> true

      other !is OrderModifier -> false

      // Comparing exact classes keeps a subclass instance from ever equalling a base instance.
      javaClass != other.javaClass -> {
        false
      }

      // Equality ignores the id pair, hide_from_customer and quantities, and hashCode uses the
      // same fields compared here.
      basePrice != other.basePrice -> false

      displayDetails != other.displayDetails -> false

      backingModifierOption != other.backingModifierOption -> false

      appliedConversationalModes != other.appliedConversationalModes -> false

      else -> true
    }
  }

  override fun hashCode(): Int {
    // Hashes the same four values that equals compares, so equal modifiers hash alike.
    return listOf(basePrice, displayDetails, backingModifierOption, appliedConversationalModes).hashCode()
  }

  override fun toString(): String {
    return "OrderModifier(lineItem=$lineItem)"
  }

  companion object {
    @JvmStatic
    fun fromItemizationHistory(
      modifierOptionLineItem: ModifierOptionLineItem
    ): OrderModifier {
      return OrderModifier(
          modifierOptionLineItem
      )
    }

    /**
     * Builds an editable line item for a catalog option chosen in a cart, with quantity 1 scaled
     * by itemizationQuantity.
     */
    @JvmStatic
    fun fromTicketCart(
      itemModifierOption: ItemModifierOption,
      modifierList: ItemModifierList,
      itemizationQuantity: BigDecimal
    ): OrderModifier {
      // When the option has no price, amounts stay null and basePrice later falls back to the
      // backing option, which is also null.
      val optionLineItem: ModifierOptionLineItem = ModifierOptionLineItem.Builder()
          .modifier_option_line_item_id_pair(IdPair(null, UUID.randomUUID().toString()))
          .amounts(itemModifierOption.price?.let { amounts(Dineros.toMoney(it)) })
          .write_only_backing_details(
              BackingDetails.Builder()
                  .backing_modifier_option(itemModifierOption)
                  .modifier_list(modifierList)
                  .build()
          )
          .hide_from_customer(false)
          .feature_details(featureDetails(1, itemizationQuantity))
          .build()

      return OrderModifier(optionLineItem)
    }

    /**
     * Wraps an existing cart line item as is, keeping its ids and amounts.
     */
    @JvmStatic
    fun fromTicketCart(
      modifierOptionLineItem: ModifierOptionLineItem
    ): OrderModifier {
      return OrderModifier(modifierOptionLineItem)
    }

    /**
     * Name and sort order come from the catalog model, and on_by_default comes from applyOverride.
     * Feature details use quantity 1 against an itemization quantity of ONE.
     */
    @JvmStatic
    fun fromOverride(
      catalogModifier: CatalogItemModifierOption,
      optionOverride: ItemModifierOptionOverride?,
      isModifierSelectionOverrideApplied: Boolean,
      hideFromCustomer: Boolean
    ): OrderModifier {
      val displayDetails = DisplayDetails.Builder()
          .name(catalogModifier.name)
          .sort_order(catalogModifier.ordinal)
          .build()

      val backingDetails = BackingDetails.Builder()
          .backing_modifier_option(
              catalogModifier.`object`()
                  .applyOverride(optionOverride, isModifierSelectionOverrideApplied)
          )
          .build()

      return OrderModifier(
          catalogModifier.price,
          displayDetails,
          backingDetails,
          hideFromCustomer,
          featureDetails(1, ONE)
      )
    }

    /**
     * Both amounts equal the single price, matching the modifier quantity of 1 that these
     * factories set.
     */
    private fun amounts(price: Money): Amounts {
      return Amounts.Builder()
          .modifier_option_money(price)
          .modifier_option_times_quantity_money(price)
          .build()
    }

    /**
     * Modes default to empty. The scaled quantity is computed from the given quantity and
     * itemizationQuantity.
     */
    private fun featureDetails(
      quantity: Int,
      itemizationQuantity: BigDecimal,
      modes: List<ConversationalMode> = emptyList()
    ): FeatureDetails {
      return FeatureDetails.Builder()
          .conversational_mode(modes)
          .quantities(
              FeatureDetails.Quantities.Builder()
                  .modifier_quantity(quantity.toString())
                  .modifier_quantity_times_itemization_quantity(
                      quantity.modifierQuantityTimesItemizationQuantity(itemizationQuantity)
                  )
                  .build()
          )
          .build()
    }

    /**
     * Apply the on_by_default state to this modifier stored in the backing details.
     * If the override has an on_by_default value, that value is used.
     * Otherwise, if isModifierSelectionOverrideApplied is true, the default on_by_default value is used,
     * and if it is not, the modifier keeps its own on_by_default value.
     */
    private fun ItemModifierOption.applyOverride(
      override: ItemModifierOptionOverride?,
      isModifierSelectionOverrideApplied: Boolean
    ): ItemModifierOption {
      val chosenOnByDefault = override?.on_by_default ?: if (isModifierSelectionOverrideApplied) {
        ItemModifierOption.DEFAULT_ON_BY_DEFAULT
      } else on_by_default

      // Returns a modified copy, so the catalog model's own option object is left unchanged.
      return newBuilder().on_by_default(chosenOnByDefault).build()
    }

    /**
     * A null price leaves amounts unset instead of recording zero.
     */
    private fun buildLineItem(
      price: Money?,
      displayDetails: DisplayDetails?,
      backingDetails: BackingDetails?,
      hideFromCustomer: Boolean,
      featureDetails: FeatureDetails?
    ): ModifierOptionLineItem {
      return ModifierOptionLineItem.Builder()
          .modifier_option_line_item_id_pair(IdPair(null, UUID.randomUUID().toString()))
          .amounts(price?.let(::amounts))
          .read_only_display_details(displayDetails)
          .write_only_backing_details(backingDetails)
          .hide_from_customer(hideFromCustomer)
          .feature_details(featureDetails)
          .build()
    }

    /**
     * Every mode type that getDisplayName may see needs an entry here, or its checkNotNull throws.
     */
    private val CONVERSATIONAL_MODE_TO_RES_ID = mapOf(
        Type.ADD to R.string.conversational_mode_add,
        Type.EXTRA to R.string.conversational_mode_extra,
        Type.SIDE to R.string.conversational_mode_side,
        Type.SUB to R.string.conversational_mode_sub,
        Type.NO to R.string.conversational_mode_no,
        Type.ALLERGY to R.string.conversational_mode_allergy,
        Type.UNKNOWN to R.string.conversational_mode_unknown
    )

    /**
     * Position in this list equals the number of modes, from zero to three.
     */
    private val CONVERSATIONAL_MODIFIER_FORMATS = listOf(
        R.string.modifier_no_modes,
        R.string.modifier_one_mode,
        R.string.modifier_two_modes,
        R.string.modifier_three_modes
    )

  }
}
