/*
 * Builds the subtotal-and-adjustments part of a receipt from an order and draws it onto a thermal
 * bitmap. fromOrder turns the order's items, phase-filtered surcharges, additive taxes, tip and
 * rounding into formatted label/amount pairs. renderBitmap then draws them in a fixed order.
 * Nothing is drawn unless there is at least one adjustment or the order has a return; the subtotal
 * alone never triggers drawing.
 */
package com.squareup.print.sections

import com.squareup.calc.constants.CalculationPhase
import com.squareup.checkout.CartItem
import com.squareup.checkout.Surcharge
import com.squareup.money.MoneyBuilder
import com.squareup.payment.Order
import com.squareup.print.ReceiptFormatter
import com.squareup.print.ThermalBitmapBuilder
import com.squareup.print.payload.LabelAmountPair
import com.squareup.protos.common.Money

/**
 * Represents the subtotal & adjustments of a [com.squareup.payment.Order]
 */
data class SubtotalAndAdjustmentsSection(
  val subtotal: LabelAmountPair?,
  var preTaxSurcharges: List<LabelAmountPair>,
  val additiveTaxes: List<LabelAmountPair>,
  val postTaxSurcharges: List<LabelAmountPair>,
  val tip: LabelAmountPair?,
  val swedishRounding: LabelAmountPair?,
  val surchargeDisclosure: String?,
  val alwaysRender: Boolean
) {

  companion object {
    @JvmStatic
    fun fromOrder(
      formatter: ReceiptFormatter,
      order: Order,
      tipAmount: Money?,
      swedishRoundingAmount: Money?,
      percentDiscountsEnabled: Boolean,
      showSurchargeDisclosure: Boolean,
      showPreviouslyPaid: Boolean
    ): SubtotalAndAdjustmentsSection {
      val adjustments = order.getOrderAdjustments()

      // Surcharges are formatted only when percentDiscountsEnabled is true. Otherwise both
      // surcharge lists stay empty even if the order carries surcharges.
      val preTaxSurcharges = if (percentDiscountsEnabled) {
        formatSurchargesWithPhase(formatter, order, CalculationPhase.SURCHARGE_PHASE, showPreviouslyPaid)
      } else {
        emptyList()
      }
      val additiveTaxes = SectionUtils.findAdditiveTaxes(adjustments)
          .map(formatter::formatAdditiveTax)
      val postTaxSurcharges = if (percentDiscountsEnabled) {
        formatSurchargesWithPhase(formatter, order, CalculationPhase.SURCHARGE_TOTAL_PHASE, showPreviouslyPaid)
      } else {
        emptyList()
      }

      // The subtotal is the base amount of every non-voided item plus whatever
      // SectionUtils.calculateTotalNegativeDiscount returns for the adjustments. For example,
      // items of 500, 300 and a voided 200 give 800 before that amount is added.
      val subtotalAmount = order.items.calculateSubtotalAmount() +
          SectionUtils.calculateTotalNegativeDiscount(adjustments, true, true)
      val subtotal = MoneyBuilder.of(subtotalAmount, order.currencyCode)
      val surchargeDisclosure = if (showSurchargeDisclosure) {
        formatter.surchargeDisclosure(order.surcharges, order.enabledSeatCount)
      } else {
        null
      }
      // Orders with a return use the purchase-subtotal label. The same check sets alwaysRender, so
      // such a section still prints with no adjustments.
      val subtotalFormatter = if (order.hasReturn()) {
        formatter::purchaseSubtotal
      } else {
        formatter::subtotal
      }

      return SubtotalAndAdjustmentsSection(
          subtotalFormatter(subtotal),
          preTaxSurcharges,
          additiveTaxes,
          postTaxSurcharges,
          formatter.tipOrNullIfZero(tipAmount),
          formatter.swedishRoundingOrNullIfZero(swedishRoundingAmount),
          surchargeDisclosure,
          alwaysRender = order.hasReturn()
      )
    }

    private fun formatSurchargesWithPhase(
      formatter: ReceiptFormatter,
      order: Order,
      phase: CalculationPhase,
      showPreviouslyPaidAmountOnLineItem: Boolean
    ): List<LabelAmountPair> {
      // Each surcharge's printed amount is its historical amount when previously paid amounts are
      // shown. Otherwise it is the order's base amount for that surcharge.
      return Surcharge.withPhase(order.surcharges, phase)
          .map { surcharge ->
            formatter.formatSurcharge(
                surcharge,
                if (showPreviouslyPaidAmountOnLineItem) {
                  surcharge.historicalAmount
                } else {
                  order.getSurchargeBaseAmount(surcharge)
                }
            )
          }
    }

    /**
     * Voided items are dropped before base amounts are summed.
     */
    private fun List<CartItem>.calculateSubtotalAmount() = filter { !it.isVoided }
        .map { it.baseAmount() }
        .sum()
  }

  // Pre-tax surcharges, additive taxes, post-tax surcharges, tip, swedishRounding (in that order)
  private fun getNonNullAdjustments(): List<LabelAmountPair> {
    return mutableListOf<LabelAmountPair>().apply {
      addAll(preTaxSurcharges)
      addAll(additiveTaxes)
      addAll(postTaxSurcharges)
      tip?.let { add(it) }
      swedishRounding?.let { add(it) }
    }
  }

  fun renderBitmap(builder: ThermalBitmapBuilder) {
    val adjustments = getNonNullAdjustments()
    if (adjustments.isNotEmpty() || alwaysRender) {
      renderAdjustments(builder, adjustments)
    }
  }

  private fun renderAdjustments(
    builder: ThermalBitmapBuilder,
    adjustments: List<LabelAmountPair>
  ) {
    // A divider and spacing come first, then the subtotal, then the adjustments in the order
    // getNonNullAdjustments built them.
    builder.lightDivider()
    builder.smallSpace()
    builder.titleAndAmount(subtotal)

    adjustments.forEach {
      builder.titleAndAmount(it)
    }

    builder.smallSpace()

    // The disclosure gets its own thin divider below the amounts. It is non-null only when
    // fromOrder was called with showSurchargeDisclosure set.
    if (surchargeDisclosure != null) {
      builder.thinDivider()
      builder.smallSpace()
      builder.centeredText(surchargeDisclosure)
      builder.smallSpace()
    }
  }
}
