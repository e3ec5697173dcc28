/*
 * Turns a residual bill's itemizations and tips into lists of refund line items. Already-refunded
 * amounts come out negated, and amounts still refundable come out positive. Both itemization
 * factories cap the quantity and work out a price per item, then pass both to
 * detailsWithMoneyPerItem. That method returns one entry per whole unit, or a single entry for a
 * unit-priced itemization. Each tip factory yields at most one entry, and the companion keeps no
 * state between calls.
 */
package com.squareup.activity.refund

import com.squareup.activity.ui.createBillHistoryItemizationSubtitle
import com.squareup.money.MoneyMath
import com.squareup.protos.client.IdPair
import com.squareup.protos.client.bills.GetResidualBillResponse.ResidualItemization
import com.squareup.protos.client.bills.GetResidualBillResponse.ResidualTender
import com.squareup.protos.client.bills.GetResidualBillResponse.ResidualTip
import com.squareup.protos.client.bills.Itemization
import com.squareup.protos.common.Money
import com.squareup.quantity.ItemQuantities
import com.squareup.quantity.PerUnitFormatter
import com.squareup.sdk.reader.api.R
import com.squareup.util.Res
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Values relating to the residual bill items (itemizations and tips) being refunded.
 */
data class ItemizationDetails(
  val name: String,
  val totalMoney: Money,
  val note: String = "",
  val sourceBillServerToken: String? = null,
  val sourceItemizationTokenPair: IdPair? = null,
  val sourceTipTenderToken: String? = null,
  val merchantCatalogToken: String? = null,
  val cogsId: String? = null,
  val ordinal: Int = 0,
  val isInventoryTracked: Boolean = false,
  val quantity: BigDecimal = BigDecimal.ZERO
) {

  /**
   * True only for entries built through detailsWithMoneyPerItem, since the tip factories and of()
   * leave the token pair null.
   */
  val isItemization: Boolean
    get() = sourceItemizationTokenPair != null

  /**
   * True only for entries from the two tip factories, which set the tender token.
   */
  val isTip: Boolean
    get() = sourceTipTenderToken != null

  companion object {

    @JvmStatic
    fun ofRefundedItemization(
      residualItemization: ResidualItemization,
      sourceItemization: Itemization,
      maxRefundedQuantity: BigDecimal,
      roundingMode: RoundingMode,
      res: Res,
      perUnitFormatter: PerUnitFormatter
    ): List<ItemizationDetails> {
      // Refunded quantity is the source quantity minus what remains, capped at the given max.
      val actualMaxRefundable = maxRefundedQuantity.min(
        BigDecimal(residualItemization.source_itemization_quantity)
          .subtract(BigDecimal(residualItemization.itemization.quantity))
      )
      // For example, source quantity 5, remaining 2 and max 10 give min(10, 3) = 3; when nothing
      // has been refunded, the result is empty.
      if (actualMaxRefundable <= BigDecimal.ZERO) return emptyList()

      // The amount is negated because it represents money already returned. The divisor is the
      // source quantity, so a total of 1000 over 4 units gives -250 per item. Rounding follows
      // roundingMode, so the per-item amounts may not add back to the exact total.
      val moneyPerItem = if (ItemQuantities.isUnitPriced(residualItemization.itemization)) {
        // Unit-priced itemizations are handled as a single item covering all units.
        MoneyMath.negate(sourceItemization.amounts.total_money)
      } else {
        // Calculate the monetary value back down to a single item's worth, since we'll
        // construct separate item details for each item returned.
        MoneyMath.negate(
          MoneyMath.divide(
            sourceItemization.amounts.total_money,
            BigDecimal(sourceItemization.quantity),
            roundingMode
          )
        )
      }

      return detailsWithMoneyPerItem(
        residualItemization,
        moneyPerItem,
        actualMaxRefundable,
        res,
        perUnitFormatter
      )
    }

    @JvmStatic
    fun ofRefundableItemization(
      residualItemization: ResidualItemization,
      maxRefundableQuantity: BigDecimal,
      roundingMode: RoundingMode,
      res: Res,
      perUnitFormatter: PerUnitFormatter
    ): List<ItemizationDetails> {
      // Limit the refund to the remaining quantity of the residual itemization.
      val actualMaxRefundable =
        maxRefundableQuantity.min(BigDecimal(residualItemization.itemization.quantity))
      // For example, a remaining quantity of 2 and a max of 5 give 2 refundable units.
      if (actualMaxRefundable <= BigDecimal.ZERO) return emptyList()

      // The amount stays positive here, and the divisor is the remaining quantity rather than the
      // source quantity, since the residual total covers only what is left.
      val moneyPerItem = if (ItemQuantities.isUnitPriced(residualItemization.itemization)) {
        // Unit-priced itemizations are handled as a single item covering all units.
        residualItemization.itemization.amounts.total_money
      } else {
        // We're refunding the remaining refundable quantity from the residual itemization.
        // Calculate the monetary value back down to a single item's worth, since we'll
        // construct separate item details for each item returned.
        MoneyMath.divide(
          residualItemization.itemization.amounts.total_money,
          BigDecimal(residualItemization.itemization.quantity),
          roundingMode
        )
      }

      return detailsWithMoneyPerItem(
        residualItemization,
        moneyPerItem,
        actualMaxRefundable,
        res,
        perUnitFormatter
      )
    }

    private fun detailsWithMoneyPerItem(
      residualItemization: ResidualItemization,
      moneyPerItem: Money,
      quantity: BigDecimal,
      res: Res,
      perUnitFormatter: PerUnitFormatter
    ): List<ItemizationDetails> {
      // Both callers already return early on a non-positive quantity, so this only matters for
      // other callers.
      if (quantity <= BigDecimal.ZERO) return emptyList()
      // Itemizations with no catalog item name show the generic custom-amount label instead.
      val name = residualItemization.itemization.read_only_display_details.item.name
          ?: res.getString(R.string.refund_custom_amount)
      val note = createBillHistoryItemizationSubtitle(
        res,
        perUnitFormatter,
        residualItemization.itemization,
        quantity
      )
      // This is the selected variation's id, or null if any link in the chain is missing.
      val cogsId = residualItemization.itemization.configuration?.selected_options
          ?.item_variation_details?.write_only_backing_details?.item_variation?.id
      // intValueExact throws if a non-unit-priced quantity has a fractional part or exceeds the
      // Int range, so such quantities must be whole. For example, quantity 3 yields three entries
      // of quantity 1, while a unit-priced 2.5 yields one entry of 2.5.
      val totalIterations = if (ItemQuantities.isUnitPriced(residualItemization.itemization)) 1
      else quantity.intValueExact()
      val quantityPerItem = if (ItemQuantities.isUnitPriced(residualItemization.itemization)) quantity
      else BigDecimal.ONE

      // The ordinal gives otherwise identical entries distinct values, so data-class equality can
      // tell them apart.
      return (0 until totalIterations).map {
        ItemizationDetails(
          name,
          moneyPerItem,
          note,
          sourceBillServerToken = residualItemization.source_bill_server_token,
          sourceItemizationTokenPair = residualItemization.source_itemization_token_pair,
          cogsId = cogsId,
          ordinal = it,
          quantity = quantityPerItem
        )
      }
    }

    @JvmStatic
    fun ofRefundedTip(
      residualTip: ResidualTip,
      residualTender: ResidualTender,
      res: Res
    ): List<ItemizationDetails> {
      // Both amounts must be present before the subtraction below, so a missing value yields no
      // entry.
      if (residualTender.tender.amounts.tip_money == null) return emptyList()
      if (residualTip.residual_tip?.amounts?.applied_money == null) return emptyList()

      // The refunded tip is the tender's tip minus the tip still remaining.
      val moneyPerRefund = MoneyMath.subtract(
        residualTender.tender.amounts.tip_money,
        residualTip.residual_tip.amounts.applied_money
      )
      // For example, a tip of 300 with 100 remaining gives 200, which becomes a single -200 entry;
      // a zero or negative difference yields nothing.
      if (!MoneyMath.isPositive(moneyPerRefund)) return emptyList()

      return listOf(
        ItemizationDetails(
          name = tipName(residualTender, res),
          totalMoney = MoneyMath.negate(moneyPerRefund),
          sourceBillServerToken = residualTip.source_bill_server_token,
          sourceTipTenderToken = residualTip.residual_tip.tender_server_token
        )
      )
    }

    @JvmStatic
    fun ofRefundableTip(
      residualTip: ResidualTip,
      residualTender: ResidualTender,
      res: Res
    ): List<ItemizationDetails> {
      // Only a positive remaining tip produces an entry, and that entry carries the full remaining
      // amount.
      if (!MoneyMath.isPositive(residualTip.residual_tip.amounts.applied_money)) return emptyList()

      return listOf(
        ItemizationDetails(
          name = tipName(residualTender, res),
          totalMoney = residualTip.residual_tip.amounts.applied_money,
          sourceBillServerToken = residualTip.source_bill_server_token,
          sourceTipTenderToken = residualTip.residual_tip.tender_server_token
        )
      )
    }

    /**
     * Creates details with only a name and an amount.
     */
    @JvmStatic
    fun of(
      name: String,
      amount: Money
    ): ItemizationDetails {
      // No source tokens are set, so isItemization and isTip are both false for the result.
      return ItemizationDetails(
        name = name,
        totalMoney = amount
      )
    }
  }
}
