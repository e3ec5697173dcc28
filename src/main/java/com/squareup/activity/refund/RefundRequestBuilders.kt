package com.squareup.activity.refund

import com.squareup.api.items.Fee
import com.squareup.checkout.asAppliedModifiers
import com.squareup.money.MoneyMath
import com.squareup.protos.client.IdPair
import com.squareup.protos.client.bills.CardData
import com.squareup.protos.client.bills.CardTender
import com.squareup.protos.client.bills.Cart
import com.squareup.protos.client.bills.DiscountLineItem
import com.squareup.protos.client.bills.FeeLineItem
import com.squareup.protos.client.bills.GetResidualBillResponse
import com.squareup.protos.client.bills.Itemization
import com.squareup.protos.client.bills.Refund
import com.squareup.protos.client.bills.RefundRequest
import com.squareup.protos.client.bills.ReturnCartDetails
import com.squareup.protos.client.bills.ReturnTipLineItem
import com.squareup.protos.client.bills.RoundingAdjustmentLineItem
import com.squareup.protos.common.CurrencyCode
import com.squareup.protos.common.Money
import com.squareup.quantity.itemBaseAmount
import com.squareup.quantity.itemVariationPriceTimesQuantityMoney
import com.squareup.quantity.modifierOptionTimesQuantityMoney
import com.squareup.quantity.modifierQuantityTimesItemizationQuantity
import com.squareup.checkout.util.ISO8601Dates
import com.squareup.util.Preconditions
import java.math.BigDecimal
import java.math.MathContext
import java.math.RoundingMode
import java.util.UUID
import shadow.com.squareup.Card
import shadow.okio.ByteString

internal fun RefundData.createRefundsFromTenderDetails(): List<RefundRequest> {
  // One RefundRequest per refundable tender; tenders rejected by canRefundTender are dropped, so
  // the list can be empty.
  return tenderDetails.filter { canRefundTender(it) }.map { tenderDetails ->
    val refundRequestBuilder = RefundRequest.Builder()
    val refund = Refund.Builder()
        .apply {
          state(Refund.State.NEW)
          // A fresh client id per refund lets each request be told apart, even when several are
          // built from one bill.
          refund_id_pair(IdPair(null, UUID.randomUUID().toString()))
          write_only_linked_bill_server_token(selectedBillServerToken)
          write_only_linked_tender_server_token(tenderDetails.sourceTenderToken)
          reason(refundReason)
          reason_option(reasonOption)
          write_only_amount(tenderDetails.refundMoney)
          write_only_requested_at(ISO8601Dates.now())
        }.build()

    // Card data read from the reader at refund time comes first; the gift card destination is used
    // only when no such data exists. With neither, the request carries no presented card.
    if (tenderDetails.hasCardAuthorizationData()) {
      refundRequestBuilder.presented_card_details(
          constructPresentedCardDetails(
              entryMethod = tenderDetails.cardEntryMethod,
              readerType = tenderDetails.cardReaderType,
              encryptedReaderData = tenderDetails.cardAuthorizationData
          )
      )
    } else if (isRefundingToGiftCard && destinationGiftCard.pan != null) {
      // Gift card refunds have special handling for valid card entry methods.
      if (destinationGiftCard.inputType == Card.InputType.MANUAL) {
        // A manually entered gift card is sent as a keyed PAN and marked as the refund
        // destination.
        refundRequestBuilder.presented_card_details(
            constructPresentedCardDetails(
                entryMethod = CardTender.Card.EntryMethod.KEYED,
                keyedPan = destinationGiftCard.pan,
                isRefundDestination = true
            )
        )
      } else {
        // Any other gift card input is treated as a swipe carrying the stored swipe data.
        refundRequestBuilder.presented_card_details(
            constructPresentedCardDetails(
                entryMethod = CardTender.Card.EntryMethod.SWIPED,
                encryptedReaderData = destinationGiftCardSwipe,
                isRefundDestination = true
            )
        )
      }
    }

    refundRequestBuilder.refund(refund).build()
  }
}

/**
 * Create a Cart, wrapped in a ReturnCartDetails for inclusion in a RefundRequest,
 * if there's anything to return.
 *
 * This will include all items at the unit level, taxes and discounts prorated
 * based on the returned quantity, and top-level return tip if selected.
 */
internal fun RefundData.createReturnCartDetailsOrNull(): ReturnCartDetails? {
  // Nothing selected means no item-level return, so the request carries no cart.
  if (selectedIndices.isEmpty()) {
    return null
  }

  val returnItemized = getReturnItemizations(selectedIndices)
  val returnTips = getReturnTips(selectedIndices)

  val returnAmounts = calculateReturnAmounts(displayRefundMoney, returnItemized, returnTips)

  val roundingAdjustment: RoundingAdjustmentLineItem? = roundingAdjustment

  return ReturnCartDetails.Builder()
      .cart(
          Cart.Builder()
              .amount_details(
                  Cart.AmountDetails.Builder()
                      .return_(returnAmounts)
                      // Sum of "return" and "net" should equal zero.
                      .net(returnAmounts.negate())
                      .build()
              )
              .return_line_items(
                  listOf(
                      Cart.ReturnLineItems.Builder()
                          .source_bill_server_id(selectedBillServerToken)
                          .return_itemization(returnItemized)
                          .return_tip_line_item(returnTips)
                          .rounding_adjustment(roundingAdjustment)
                          .build()
                  )
              )
              .build()
      )
      .build()
}

/**
 * Returns the itemization representing the return of [returnQuantity] units of item
 * represented by the residual itemization, prorating extracted fees and discounts if needed.
 *
 * This does not take into account refunded fees or discounts associated with this
 * itemization.
 */
fun GetResidualBillResponse.ResidualItemization.createReturnItemization(
  returnQuantity: BigDecimal,
  roundingMode: RoundingMode
): Cart.ReturnLineItems.ReturnItemization {
  val residualQuantity = BigDecimal(itemization.quantity)
  // Returning more than what remains would give a ratio above 1 and refund more tax and discount
  // than the bill still holds.
  Preconditions.checkState(
      returnQuantity <= residualQuantity,
      "Return quantity must not be greater than residual quantity"
  )

  // Ratio of returned to residual units, kept at 34 significant digits so prorating money loses
  // nothing before its own rounding. Example: returning 1 of 3 residual units gives 0.3333…, so a
  // 300 cent discount becomes 100 cents. A zero residual quantity makes this divide throw.
  val returnRatio = returnQuantity.divide(residualQuantity, MathContext.DECIMAL128)

  return Cart.ReturnLineItems.ReturnItemization.Builder()
      .source_itemization_id_pair(source_itemization_token_pair)
      .itemization(
          itemization.newBuilder()
              .itemization_id_pair(IdPair(null, UUID.randomUUID().toString()))
              .quantity(returnQuantity.toString())
              .apply {
                // Configuration must be prorated before amounts: the next line reads
                // configuration.selected_options from the builder, so it sees the already scaled
                // fee and discount money. Swapping the two lines would sum the unprorated residual
                // amounts.
                configuration(configuration.prorateForReturn(returnQuantity, returnRatio, roundingMode))
                // Amounts are derived from the already prorated selected options.
                amounts(amounts.prorateForReturn(returnQuantity, configuration.selected_options))
              }
              .build()
      )
      .build()
}

fun GetResidualBillResponse.ResidualTip.createReturnTip(): ReturnTipLineItem {
  return ReturnTipLineItem.Builder()
      .tip_line_item(
          residual_tip.newBuilder()
              .tip_line_item_id_pair(IdPair(null, UUID.randomUUID().toString()))
              .build()
      )
      .build()
}

private fun calculateReturnAmounts(
  totalRefundMoney: Money,
  returnItemizations: List<Cart.ReturnLineItems.ReturnItemization>,
  returnTip: List<ReturnTipLineItem>
): Cart.Amounts {
  // Every total starts at zero in the refund's currency, so empty itemization or tip lists give
  // zero, not null.
  val zeroMoney = Money(0, totalRefundMoney.currency_code)
  val totalTax = returnItemizations.fold(zeroMoney) { sum, item ->
    MoneyMath.sum(sum, item.itemization.amounts.tax_money)
  }

  val totalDiscount = returnItemizations.fold(zeroMoney) { sum, item ->
    MoneyMath.sum(sum, item.itemization.amounts.discount_money)
  }

  val totalTip = returnTip.fold(zeroMoney) { sum, tip ->
    MoneyMath.sum(sum, tip.tip_line_item.amounts.applied_money)
  }

  return Cart.Amounts.Builder()
      .total_money(totalRefundMoney)
      .tax_money(totalTax)
      .discount_money(totalDiscount)
      .tip_money(totalTip)
      .surcharge_money(zeroMoney)
      .build()
}

/**
 * Return an [Cart.Amounts] with all money values inverted to the opposite sign.
 */
private fun Cart.Amounts.negate(): Cart.Amounts {
  return newBuilder()
      .total_money(MoneyMath.negate(total_money))
      .tax_money(MoneyMath.negate(tax_money))
      .tip_money(MoneyMath.negate(tip_money))
      .discount_money(MoneyMath.negate(discount_money))
      .surcharge_money(MoneyMath.negate(surcharge_money))
      .build()
}

/**
 * Recalculates the amounts of this itemization for [returnQuantity] units: tax and discount
 * money are summed from [selectedOptions], and the total and gross sales money are rebuilt
 * from the item's base amount.
 */
private fun Itemization.Amounts.prorateForReturn(
  returnQuantity: BigDecimal,
  selectedOptions: Itemization.Configuration.SelectedOptions?
): Itemization.Amounts {
  return newBuilder()
      .apply {
        // Tax is the sum of every prorated fee, while total money below adds only the ADDITIVE
        // fees, since inclusive fees are already part of the item price.
        tax_money(selectedOptions?.fee.feesMoneySum(tax_money.currency_code))
            .discount_money(selectedOptions?.discount.discountMoneySum(discount_money.currency_code))
            .item_variation_price_times_quantity_money(
                itemVariationPriceTimesQuantityMoney(item_variation_price_money, returnQuantity)
            )
            .total_money(
                MoneyMath.sumAll(item_variation_price_money.itemBaseAmount(
                    returnQuantity,
                    selectedOptions.asAppliedModifiers()
                ),
                    discount_money,
                    selectedOptions?.fee.additiveFeesMoneySum(total_money.currency_code))
            )
        // Gross sales is rewritten only when the residual itemization already carried one; a null
        // field stays null.
        gross_sales_money?.let {
          gross_sales_money(item_variation_price_money.itemBaseAmount(
              returnQuantity,
              selectedOptions.asAppliedModifiers()))
        }
      }
      .build()
}

private fun List<FeeLineItem>?.additiveFeesMoneySum(currencyCode: CurrencyCode): Money {
  // A null fee list, or one with no additive fees, sums to zero.
  return this?.filter { it.write_only_backing_details.fee.inclusion_type == Fee.InclusionType.ADDITIVE }
      ?.fold(Money(0, currencyCode)) { sum, item ->
        MoneyMath.sum(sum, item.amounts.applied_money)
      } ?: Money(0, currencyCode)
}

private fun List<FeeLineItem>?.feesMoneySum(currencyCode: CurrencyCode): Money {
  return this?.fold(Money(0, currencyCode)) { sum, item ->
    MoneyMath.sum(sum, item.amounts.applied_money)
  } ?: Money(0, currencyCode)
}

private fun List<DiscountLineItem>?.discountMoneySum(currencyCode: CurrencyCode): Money {
  return this?.fold(Money(0, currencyCode)) { sum, item ->
    MoneyMath.sum(sum, item.amounts.applied_money)
  } ?: Money(0, currencyCode)
}

/**
 * Prorate selected options when creating a return at unit level.
 * Discounts' and fees' applied money are prorated by [returnRatio], while modifier options
 * get their quantity dependent amounts recalculated for [returnQuantity].
 *
 * @param returnQuantity The returning quantity
 * @param returnRatio A decimal 0.0 to 1.0 giving the ratio of returnQuantity to the original
 *        itemization quantity.
 *
 * @return New [Itemization.Configuration] with prorated money and
 * unique IdPair enabled for applicable setting.
 */
private fun Itemization.Configuration.prorateForReturn(
  returnQuantity: BigDecimal,
  returnRatio: BigDecimal,
  roundingMode: RoundingMode
): Itemization.Configuration {
  return newBuilder()
      .apply {
        selected_options(selected_options?.newBuilder()
            ?.run {
              // Each prorated line gets a fresh client id with no server id, so the return lines
              // are new records instead of edits to the source lines.
              modifier_option(modifier_option.map {
                val modifierQuantity =
                  it.feature_details?.quantities?.modifier_quantity?.toIntOrNull()

                it.newBuilder()
                    .modifier_option_line_item_id_pair(IdPair(null, UUID.randomUUID().toString()))
                    .apply {
                      // Quantity fields are rewritten only for modifiers whose modifier_quantity
                      // parses as an integer; others keep their feature details untouched.
                      modifierQuantity?.let { quantity ->
                        feature_details(
                            it.feature_details.newBuilder()
                                .quantities(
                                    it.feature_details.quantities.newBuilder()
                                        .modifier_quantity_times_itemization_quantity(
                                            quantity.modifierQuantityTimesItemizationQuantity(
                                                returnQuantity)
                                        )
                                        .build()
                                )
                                .build()
                        )
                      }
                    }
                    .amounts(
                        it.amounts.newBuilder()
                            .modifier_option_times_quantity_money(
                                it.amounts.modifier_option_money
                                    .modifierOptionTimesQuantityMoney(
                                        modifierQuantity ?: 1, returnQuantity)
                            )
                            .build()
                    )
                    .build()
              }).build()

              discount(discount.map {
                it.newBuilder()
                    .discount_line_item_id_pair(IdPair(null, UUID.randomUUID().toString()))
                    .amounts(
                        it.amounts.newBuilder()
                            .applied_money(
                                // Scale by the returned share of the residual quantity.
                                MoneyMath.multiply(
                                    it.amounts.applied_money, returnRatio, roundingMode
                                )
                            )
                            .build()
                    )
                    .build()
              })

              fee(fee.map {
                it.newBuilder()
                    .fee_line_item_id_pair(IdPair(null, UUID.randomUUID().toString()))
                    .amounts(
                        it.amounts.newBuilder()
                            .applied_money(
                                // Scale by the returned share of the residual quantity.
                                MoneyMath.multiply(
                                    it.amounts.applied_money, returnRatio, roundingMode
                                )
                            )
                            .build()
                    )
                    .build()
              })

              build()
            })
      }
      .build()
}

/**
 * Construct customer presented data used for the refund, consisting of card transaction details
 * and the customer's card data.
 *
 * @param entryMethod card entry method
 * @param readerType the reader used to process this card. Does not apply to keyed or swiped entries
 * @param encryptedReaderData the encrypted data from the reader, not used for keyed entries
 * @param keyedPan the card number of a keyed entry
 * @param isRefundDestination whether the tendered card is the destination card for this refund
 */
private fun constructPresentedCardDetails(
  entryMethod: CardTender.Card.EntryMethod,
  readerType: CardData.ReaderType = CardData.ReaderType.UNKNOWN,
  encryptedReaderData: ByteString = ByteString.EMPTY,
  keyedPan: String? = null,
  isRefundDestination: Boolean = false
): RefundRequest.PresentedCardDetails {
  // Keyed and swiped entries have fixed reader types; every other entry method takes the reader
  // type passed in, which defaults to UNKNOWN and then fails in buildCardData.
  val cardData = when (entryMethod) {
    CardTender.Card.EntryMethod.KEYED -> {
      CardData.Builder()
          .keyed_card(CardData.KeyedCard.Builder().card_number(keyedPan).build())
          .reader_type(CardData.ReaderType.KEYED)
          .build()
    }

    CardTender.Card.EntryMethod.SWIPED -> {
      CardData.Builder()
          .r4_card(
              CardData.R4Card.Builder()
                  .encrypted_swipe_data(encryptedReaderData)
                  .build()
          )
          .reader_type(CardData.ReaderType.R4)
          .build()
    }

    else -> buildCardData(readerType, encryptedReaderData)
  }

  return RefundRequest.PresentedCardDetails.Builder()
      .card_data(cardData)
      .entry_method(entryMethod)
      .is_refund_destination(isRefundDestination)
      .build()
}

/**
 * Only T2, X2, R6 and R12 are handled; any other reader type throws, so callers must pass one of
 * these for non-keyed, non-swiped entries.
 */
private fun buildCardData(
  readerType: CardData.ReaderType,
  encryptedReaderData: ByteString = ByteString.EMPTY
): CardData {
  return CardData.Builder()
      .run {
        when (readerType) {
          CardData.ReaderType.T2 -> t2_card(
              CardData.T2Card.Builder()
                  .encrypted_reader_data(encryptedReaderData)
                  .build()
          )

          CardData.ReaderType.X2 -> x2_card(
              CardData.X2Card.Builder()
                  .encrypted_reader_data(encryptedReaderData)
                  .build()
          )

          CardData.ReaderType.R6 -> r6_card(
              CardData.R6Card.Builder()
                  .encrypted_reader_data(encryptedReaderData)
                  .build()
          )

          CardData.ReaderType.R12 -> r12_card(
              CardData.R12Card.Builder()
                  .encrypted_reader_data(encryptedReaderData)
                  .build()
          )

          else -> error("Can't handle readerType '$readerType'")
        }
      }
      .reader_type(readerType)
      .build()
}
