package com.squareup.activity.refund

import com.squareup.money.MoneyMath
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
  val catalogVersion: Long? = null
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

  fun copyWithSelectedItemIndices(selectedIndices: List<Int>): RefundData =
    copy(selectedIndices = selectedIndices)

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
  }
}
