/*
 * Wraps a bill's surcharge line item as a calculator surcharge, reading rate, amount, phase and
 * taxes from the catalog surcharge stored in its backing details. The companion builds instances
 * from protos, choosing AutoGratuity or CustomSurcharge by catalog type. It also filters instances
 * by phase. withoutTaxes and withReappliedTax return new instances with an edited fee list, and
 * every instance derived this way shares one map of removed fees. formattedName and disclosureText
 * build display text from string resources, and toSurchargeLineItem writes computed amounts back
 * into the proto.
 */
package com.squareup.checkout

import com.squareup.CountryCode
import com.squareup.calc.constants.CalculationPhase
import com.squareup.calc.order.Adjustment as CalcAdjustment
import com.squareup.calc.order.Surcharge as CalcSurcharge
import com.squareup.protos.client.bills.FeeLineItem
import com.squareup.protos.client.bills.SurchargeLineItem
import com.squareup.protos.common.Money
import com.squareup.sdk.reader.api.R
import com.squareup.util.Percentage
import com.squareup.util.Res
import java.math.BigDecimal

/**
 * Alias used so the catalog surcharge type does not clash with this class or the calculator's
 * Surcharge.
 */
private typealias CatalogSurcharge = com.squareup.api.items.Surcharge

/**
 * Represents a surcharge to be applied to a bill.
 */
sealed class Surcharge private constructor(
  protected val surchargeProto: SurchargeLineItem,
  private val disabledFees: MutableMap<String, FeeLineItem>
) : CalcSurcharge {

  /**
   * Whether the backing catalog surcharge is taxable.
   */
  val isTaxable: Boolean = catalogSurcharge.taxable

  /**
   * The amount of this surcharge that was applied, as recorded in the [SurchargeLineItem].
   */
  val historicalAmount: Money = surchargeProto.amounts.applied_money

  /**
   * Read from the proto on each access, so the values derived from it below always follow the
   * current proto.
   */
  private val catalogSurcharge: CatalogSurcharge
    get() = surchargeProto.backing_details.surcharge

  override fun id(): String = catalogSurcharge.id

  private val percentageString: String?
    get() = catalogSurcharge.percentage

  /**
   * Yields null when the catalog surcharge has no percentage; otherwise the string is parsed into
   * a decimal rate.
   */
  override fun percentage(): BigDecimal? = percentageString?.let { Percentage.fromString(it) }?.bigDecimalRate()

  /**
   * Null when the catalog surcharge carries no fixed amount.
   */
  override fun amount(): Long? = catalogSurcharge.amount?.run { cents }

  /**
   * Only the two surcharge phases are mapped; any other catalog phase, including null, throws
   * IllegalStateException.
   */
  override fun phase(): CalculationPhase = when (catalogSurcharge.calculation_phase) {
    com.squareup.api.items.CalculationPhase.SURCHARGE_PHASE -> com.squareup.calc.constants.CalculationPhase.SURCHARGE_PHASE
    com.squareup.api.items.CalculationPhase.SURCHARGE_TOTAL_PHASE -> com.squareup.calc.constants.CalculationPhase.SURCHARGE_TOTAL_PHASE
    else -> error("Unsupported calculation phase from com.squareup.api.items.Surcharge: ${catalogSurcharge.calculation_phase}")
  }

  /**
   * Keeps only fees whose catalog fee is enabled and keys each built Tax by its catalog fee id.
   */
  override fun appliedTaxes(): Map<String, CalcAdjustment> {
    return surchargeProto.fee
        .filter { feeLineItem -> feeLineItem.write_only_backing_details.fee.enabled }
        .associate { feeLineItem ->
          feeLineItem.write_only_backing_details.fee.id to Tax.Builder.from(feeLineItem).build()
        }.toMutableMap()
  }

  /**
   * Filtering also stores each removed fee in disabledFees, and the returned instance keeps the
   * same map. Removing tax "t1" and then calling withReappliedTax("t1") on the result can
   * therefore find it.
   */
  fun withoutTaxes(removedTaxIds: Set<String>): Surcharge {
    val filteredFeesForProto = surchargeProto.fee.filterNot { feeLineItem ->
      val feeId = feeLineItem.write_only_backing_details.fee.id
      val isRemoved = feeId in removedTaxIds
      if (isRemoved) {
        // Keep the removed fee so that withReappliedTax can add it back later.
        disabledFees[feeId] = feeLineItem
      }
      isRemoved
    }
    // Only the fee list changes; every other field of the proto is copied.
    val surchargeProtoWithoutRemovedTaxes = surchargeProto.newBuilder().fee(filteredFeesForProto).build()
    return when (this) {
      is AutoGratuity -> AutoGratuity(surchargeProtoWithoutRemovedTaxes, disabledFees)
      is CustomSurcharge -> CustomSurcharge(surchargeProtoWithoutRemovedTaxes, disabledFees)
    }
  }

  /**
   * Returns a [Surcharge] with a tax previously removed by [withoutTaxes] added back.
   */
  fun withReappliedTax(removedTaxId: String): Surcharge {
    // Removing the entry means one id can be re-applied once only; a second call, or an id never
    // removed, throws IllegalStateException.
    val fee = disabledFees.remove(removedTaxId)
        ?: error("Tax id: $removedTaxId is not found in disabled fees: $disabledFees.")
    // The restored fee is appended, so it ends up last in the fee list rather than at its earlier
    // position.
    val surchargeProtoWithAddedTaxes = surchargeProto.newBuilder()
        .fee(surchargeProto.fee + fee).build()
    return when (this) {
      is AutoGratuity -> AutoGratuity(surchargeProtoWithAddedTaxes, disabledFees)
      is CustomSurcharge -> CustomSurcharge(surchargeProtoWithAddedTaxes, disabledFees)
    }
  }

  /**
   * Formats and returns the name that should be used, wherever a surcharge is displayed to the
   * customer or merchant.
   */
  fun formattedName(
    res: Res,
    isCustomerFacing: Boolean,
    countryCode: CountryCode
  ): String = when (this) {
    is AutoGratuity -> {
      // GB and AU use the service-charge wording for both audiences; other countries pick
      // customer- or merchant-facing gratuity wording.
      val id = when (countryCode) {
        CountryCode.GB, CountryCode.AU -> R.string.service_charge_name
        else -> {
          if (isCustomerFacing) R.string.auto_gratuity_name_customer_facing
          else R.string.auto_gratuity_name_merchant_facing
        }
      }
      res.phrase(id)
          .put("percent", percentageString)
    }
    is CustomSurcharge -> {
      // A percentage-based custom surcharge shows its rate next to its name; a fixed-amount one
      // shows only the name.
      if (percentageString != null) {
        res.phrase(R.string.custom_surcharge_percentage)
            .put("surcharge_name", surchargeProto.backing_details.surcharge.name)
            .put("percent", percentageString)
      } else {
        res.phrase(R.string.custom_surcharge_amount)
            .put("surcharge_name", surchargeProto.backing_details.surcharge.name)
      }
    }
  }
      .format()
      .toString()

  /**
   * Formats and returns the text we should use to tell the customer about a surcharge, if any.
   */
  fun disclosureText(
    res: Res,
    seatCount: Int,
    countryCode: CountryCode
  ): String? = when (this) {
    is AutoGratuity -> {
      // With minimumSeatCount 6, a table of 5 gets no disclosure and a table of 6 does. When the
      // proto has no auto-gratuity details, the minimum is 0, so any non-negative seat count gets
      // one.
      if (seatCount < minimumSeatCount) {
        null
      } else {
        val id = when (countryCode) {
          CountryCode.GB, CountryCode.AU -> R.string.service_charge_disclosure
          else -> R.string.auto_gratuity_disclosure
        }
        // The phrase is filled with both the percentage and the seat threshold.
        res.phrase(id)
            .put("percent", percentageString)
            .put("number", minimumSeatCount)
            .format()
            .toString()
      }
    }
    is CustomSurcharge -> null
  }

  /**
   * Converts a surcharge subclass back into a SurchargeLineItem.
   */
  fun toSurchargeLineItem(
    totalAmount: Money,
    taxAmountById: Map<String, Money>
  ): SurchargeLineItem = surchargeProto.newBuilder()
      .amounts(SurchargeLineItem.Amounts.Builder()
          .applied_money(totalAmount)
          .build()
      )
      .fee(surchargeProto.fee.map { fee ->
        fee.newBuilder()
            .amounts(
                FeeLineItem.Amounts.Builder()
                    .applied_money(taxAmountById[fee.write_only_backing_details.fee.id])
                    .build()
            )
            .build()
      })
      .build()

  /**
   * Builds a new Amounts holding only applied_money, so other amount fields on the proto are
   * dropped. Each fee's applied money is looked up by catalog fee id and is null when the id is
   * absent from taxAmountById.
   */
  companion object {
    @JvmStatic
    fun fromProto(surchargeProto: SurchargeLineItem): Surcharge {
      val backingSurcharge = surchargeProto.backing_details.surcharge
      return if (backingSurcharge.type == com.squareup.api.items.Surcharge.Type.AUTO_GRATUITY) {
        // Only the AUTO_GRATUITY type gives AutoGratuity; every other type, including null,
        // becomes CustomSurcharge.
        AutoGratuity(surchargeProto)
      } else {
        CustomSurcharge(surchargeProto)
      }
    }

    @JvmStatic
    fun fromProto(surchargeProtos: List<SurchargeLineItem>): Map<String, Surcharge> {
      // Items flagged as deleted are skipped, and a null flag counts as not deleted. When two
      // items share an id, associateBy keeps the later one.
      return surchargeProtos
          .filterNot { it.write_only_deleted ?: false }
          .map(::fromProto)
          .associateBy(Surcharge::id)
    }

    /**
     * @return every [Surcharge] in [surcharges] that applies at [phase], which must be
     * [CalculationPhase.SURCHARGE_PHASE] or [CalculationPhase.SURCHARGE_TOTAL_PHASE].
     */
    @JvmStatic
    fun withPhase(surcharges: List<Surcharge>, phase: CalculationPhase): List<Surcharge> {
      // Any other phase fails with IllegalArgumentException before filtering.
      require(phase in setOf(
          CalculationPhase.SURCHARGE_PHASE,
          CalculationPhase.SURCHARGE_TOTAL_PHASE)
      ) {
        "$phase was not one of the supported calculation phases."
      }

      return surcharges.filter { surcharge ->
        surcharge.phase() == phase
      }
    }

    // Returns the first AutoGratuity in list order, or null when there is none.
    @JvmStatic
    fun getAutoGratuity(surcharges: List<Surcharge>): AutoGratuity? =
      surcharges.filterIsInstance<AutoGratuity>().firstOrNull()
  }

  class CustomSurcharge(
    surchargeLineItem: SurchargeLineItem,
    disabledFees: MutableMap<String, FeeLineItem> = mutableMapOf()
  ) : Surcharge(surchargeLineItem, disabledFees)

  class AutoGratuity(
    surchargeLineItem: SurchargeLineItem,
    disabledFees: MutableMap<String, FeeLineItem> = mutableMapOf()
  ) : Surcharge(surchargeLineItem, disabledFees) {
    /**
     * Recomputed on each read from the proto.
     */
    val minimumSeatCount: Int
      get() = if (surchargeProto.backing_details.surcharge?.auto_gratuity != null) {
        surchargeProto.backing_details.surcharge.auto_gratuity.minimum_seat_count
      } else {
        0
      }
  }
}
