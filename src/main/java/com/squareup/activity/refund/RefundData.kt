package com.squareup.activity.refund

import com.squareup.billhistory.model.BillHistory
import com.squareup.calc.constants.RoundingType
import com.squareup.checkout.OrderVariationNamer
import com.squareup.checkout.ReturnCart
import com.squareup.checkout.ReturnCartItem
import com.squareup.cogs.Cogs
import com.squareup.money.MoneyMath
import com.squareup.protos.client.BatchAdjustVariationInventoryRequest
import com.squareup.protos.client.bills.CardData
import com.squareup.protos.client.cashdrawers.CashDrawerShift
import com.squareup.quantity.PerUnitFormatter
import com.squareup.util.Res
import rx.Observable
import com.squareup.protos.client.bills.Cart
import com.squareup.protos.client.bills.GetResidualBillResponse
import com.squareup.protos.client.bills.Refund
import com.squareup.protos.client.bills.ReturnTipLineItem
import com.squareup.protos.client.bills.RoundingAdjustmentLineItem
import com.squareup.protos.common.Money
import java.math.BigDecimal
import java.math.RoundingMode
import shadow.com.squareup.Card
import shadow.okio.ByteString

/**
 * What a refund of one bill is made of: the bill's residual (what is still refundable), the
 * tenders it is refunded to with their amounts, the items chosen to return and the reason. Each
 * change makes a copy; [IssueRefundsRequests] turns it into the requests sent to the server.
 */
data class RefundData(
  val authorizedEmployeeToken: String?,
  /** Sent as the request's uuid, so a retry of the same refund is told apart from a new one. */
  val clientToken: String,
  val selectedBillServerToken: String,
  val residualBill: GetResidualBillResponse,
  val tenderDetails: List<TenderDetails>,
  val itemizationDetails: List<ItemizationDetails> = emptyList(),
  val refundMode: RefundMode = RefundMode.AMOUNT,
  /** Indices into [itemizationDetails] of the items returned. */
  val selectedIndices: List<Int> = emptyList(),
  /** Indices into [selectedIndices] of the returned items put back in stock. */
  val restockIndices: List<Int> = emptyList(),
  val refundReason: String? = null,
  val reasonOption: Refund.ReasonOption? = null,
  val isRefundingToGiftCard: Boolean = false,
  val destinationGiftCard: Card = EMPTY_CARD,
  val destinationGiftCardSwipe: ByteString = ByteString.EMPTY,
  val roundingAdjustment: RoundingAdjustmentLineItem? = null,
  val roundingMode: RoundingMode = RoundingMode.HALF_EVEN,
  val catalogVersion: Long? = null,
  /** The open cash drawer shift the refund's cash comes out of, when cash management runs. */
  val cashDrawerShift: CashDrawerShift? = null,
  /** Set once the refund went through and returned items are to be put back in stock. */
  val restockRequest: BatchAdjustVariationInventoryRequest? = null,
  val isExchange: Boolean = false,
  val maxRefundAmountForExchange: Money? = null,
  /** A card was swiped or typed for the gift card refund (valid or not). */
  val hasGiftCard: Boolean = false,
  /** The card given for the gift card refund is not a gift card. */
  val isGiftCardInvalid: Boolean = false
) {

  /** The money refunded: the sum of what each tender gets back. */
  val refundMoney: Money
    get() = tenderDetails.map { it.refundMoney }
        .reduce { sum, money -> MoneyMath.sum(sum, money) }

  /** The refund's total as shown and sent in the return cart. */
  val displayRefundMoney: Money
    get() = refundMoney

  val firstTenderRequiringCardAuthorization: TenderDetails
    get() = tenderDetails.first { it.requiresCardAuthorization() }

  fun hasTenderRequiringCardAuthorization(): Boolean =
    tenderDetails.any { it.requiresCardAuthorization() }

  /** A tender is refunded only when it gets some money back. */
  fun canRefundTender(tenderDetails: TenderDetails): Boolean =
    MoneyMath.isPositive(tenderDetails.refundMoney)

  /** In items mode the tenders get back what the chosen items cost. */
  fun copyWithSelectedItemIndices(selectedIndices: List<Int>): RefundData {
    val chosen = copy(selectedIndices = selectedIndices)
    return if (refundMode == RefundMode.ITEMS) chosen.copyWithRefundAmount(chosen.selectedItemsMoney)
    else chosen
  }

  /** What the chosen items and tips cost together. */
  val selectedItemsMoney: Money
    get() = selectedIndices.map { itemizationDetails[it].totalMoney }
        .fold(Money(0L, residualCurrency())) { sum, money -> MoneyMath.sum(sum, money) }

  private fun residualCurrency() = tenderDetails.first().residualRefundableMoney.currency_code

  fun copyWithRefundMode(refundMode: RefundMode): RefundData {
    val changed = copy(refundMode = refundMode)
    return if (refundMode == RefundMode.ITEMS) changed.copyWithRefundAmount(changed.selectedItemsMoney)
    else changed
  }

  /**
   * Spreads the amount over the tenders in order, each getting at most what it still holds; an
   * amount above the bill's residual is capped.
   */
  fun copyWithRefundAmount(refundAmount: Money): RefundData {
    var left = refundAmount.amount
    val tenders = tenderDetails.map { tender ->
      val part = minOf(left, tender.residualRefundableMoney.amount).coerceAtLeast(0)
      left -= part
      tender.copyWithRefundAmount(Money(part, tender.residualRefundableMoney.currency_code))
    }
    return copy(tenderDetails = tenders)
  }

  fun copyWithTenderDetails(tenderDetails: TenderDetails): RefundData =
    copy(tenderDetails = this.tenderDetails.map {
      if (it.sourceTenderToken == tenderDetails.sourceTenderToken) tenderDetails else it
    })

  fun copyWithIsGiftCardAndSwipe(
    refundToGiftCard: Boolean,
    card: Card,
    swipe: ByteString
  ): RefundData = copy(
      isRefundingToGiftCard = refundToGiftCard, destinationGiftCard = card,
      destinationGiftCardSwipe = swipe, hasGiftCard = true, isGiftCardInvalid = false
  )

  fun copyWithGiftCard(
    refundToGiftCard: Boolean,
    card: Card,
    hasGiftCard: Boolean
  ): RefundData = copy(
      isRefundingToGiftCard = refundToGiftCard, destinationGiftCard = card,
      destinationGiftCardSwipe = ByteString.EMPTY, hasGiftCard = hasGiftCard,
      isGiftCardInvalid = false
  )

  fun copyWithInvalidGiftCard(card: Card): RefundData =
    copy(destinationGiftCard = card, hasGiftCard = true, isGiftCardInvalid = true)

  fun copyClearingAuthorizationData(): RefundData =
    copy(tenderDetails = tenderDetails.map { it.copyClearingCardData() })

  /** The card data read for the first tender that needs the card presented. */
  fun copyWithAuthorizationData(
    readerType: CardData.ReaderType,
    authorizationData: ByteString
  ): RefundData = copyWithTenderDetails(
      firstTenderRequiringCardAuthorization.copyWithCardData(readerType, authorizationData)
  )

  fun copyWithCashDrawerShift(cashDrawerShift: CashDrawerShift?): RefundData =
    copy(cashDrawerShift = cashDrawerShift)

  fun copyWithRestockRequest(restockRequest: BatchAdjustVariationInventoryRequest): RefundData =
    copy(restockRequest = restockRequest)

  fun copyWithSelectedItemForRestockIndices(restockIndices: List<Int>): RefundData =
    copy(restockIndices = restockIndices)

  fun copyAsExchange(maxRefundAmountForExchange: Money): RefundData =
    copy(isExchange = true, maxRefundAmountForExchange = maxRefundAmountForExchange)

  val isSingleTender: Boolean
    get() = tenderDetails.size == 1

  val isProcessingRestock: Boolean
    get() = restockRequest != null

  /** The typed reason when "other" was chosen. */
  val otherReason: String
    get() = if (reasonOption == Refund.ReasonOption.OTHER_REASON) refundReason.orEmpty() else ""

  /** Indices into [selectedIndices] of the chosen items whose stock is tracked. */
  val indicesOfRestockableSelectedItems: List<Int>
    get() = selectedIndices.indices.filter { itemizationDetails[selectedIndices[it]].isInventoryTracked }

  val itemNames: List<String>
    get() = selectedIndices.map { itemizationDetails[it].name }

  /** The item each returned variation belongs to, by the variation's catalog id. */
  val itemTokensByVariationTokens: Map<String, String?>
    get() = itemizationDetails.filter { it.cogsId != null }
        .associate { it.cogsId!! to it.merchantCatalogToken }

  /** The chosen items and tips as the cart of an exchange's returns. */
  fun createCartReturnData(
    res: Res,
    namer: OrderVariationNamer,
    discountApplicationIdEnabled: Boolean
  ): ReturnCart = ReturnCart(
      ReturnCartItem.fromProtos(getReturnItemizations(selectedIndices), res, namer,
          discountApplicationIdEnabled),
      getReturnTips(selectedIndices)
  )

  fun copyWithRefundReason(
    refundReason: String?,
    reasonOption: Refund.ReasonOption?
  ): RefundData = copy(refundReason = refundReason, reasonOption = reasonOption)

  /** The itemizations returned: the units chosen of each residual itemization, prorated. */
  fun getReturnItemizations(
    selectedIndices: List<Int>
  ): List<Cart.ReturnLineItems.ReturnItemization> {
    val quantities = selectedIndices.map { itemizationDetails[it] }
        .filter { it.isItemization }
        .groupBy { it.sourceItemizationTokenPair }
        .mapValues { (_, items) -> items.map { it.quantity }.reduce(BigDecimal::add) }
    return quantities.map { (tokenPair, quantity) ->
      residualBill.residual_itemization
          .first { it.source_itemization_token_pair == tokenPair }
          .createReturnItemization(quantity, roundingMode)
    }
  }

  /** The tips returned: the residual tip of each tender whose tip was chosen. */
  fun getReturnTips(selectedIndices: List<Int>): List<ReturnTipLineItem> {
    val tenderTokens = selectedIndices.map { itemizationDetails[it] }
        .filter { it.isTip }
        .map { it.sourceTipTenderToken }
        .toSet()
    return residualBill.residual_tip
        .filter { it.residual_tip.tender_server_token in tenderTokens }
        .map { it.createReturnTip() }
  }

  companion object {
    private val EMPTY_CARD: Card = Card.Builder().build()

    /**
     * The refund of a bill as the server says it stands: each residual tender (all of it back in
     * amount mode), each refundable unit and tip. The catalog gives nothing more here: no item
     * is known as stock-tracked, so no restock is offered.
     */
    @JvmStatic fun fromResidualBillAndCatalog(
      authorizedEmployeeToken: String?,
      clientToken: String,
      bill: BillHistory,
      residualBill: GetResidualBillResponse,
      roundingType: RoundingType,
      res: Res,
      perUnitFormatter: PerUnitFormatter,
      @Suppress("UNUSED_PARAMETER") cogs: Cogs,
      @Suppress("UNUSED_PARAMETER") showRefundToGiftCard: Boolean,
      itemizationMaxReturnableQuantity: Map<String, BigDecimal>?
    ): Observable<RefundData> {
      val roundingMode =
        if (roundingType == RoundingType.TRUNCATE) RoundingMode.DOWN else RoundingMode.HALF_EVEN
      val tenders = residualBill.residual_tender.map { TenderDetails.of(it, bill, res, false) }
      val items = residualBill.residual_itemization.flatMap {
        val left = BigDecimal(it.itemization.quantity ?: "0")
        val max = itemizationMaxReturnableQuantity
            ?.get(it.source_itemization_token_pair?.server_id)?.min(left) ?: left
        ItemizationDetails.ofRefundableItemization(it, max, roundingMode, res, perUnitFormatter)
      }
      val tips = residualBill.residual_tip.flatMap { tip ->
        residualBill.residual_tender
            .filter { it.source_tender_server_token == tip.residual_tip.tender_server_token }
            .flatMap { ItemizationDetails.ofRefundableTip(tip, it, res) }
      }
      return Observable.just(
          RefundData(
              authorizedEmployeeToken, clientToken, bill.sourceBillId.server_id, residualBill,
              tenders, items + tips, roundingMode = roundingMode,
              isRefundingToGiftCard = false,
              hasGiftCard = false
          )
      )
    }
  }
}
