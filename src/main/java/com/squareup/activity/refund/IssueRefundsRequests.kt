/*
 * Builds the protocol requests sent for a refund: a plain refund, an exchange and an inventory
 * restock batch. The refund and exchange builders fill in the same unit token, creator details,
 * request UUID taken from the refund data's client token, and refunds derived from tender details.
 * They differ only in where the return cart details come from. The restock builder reads only the
 * refund data's indices, itemization details and catalog version.
 */
package com.squareup.activity.refund

import com.squareup.payment.Order
import com.squareup.protos.client.BatchAdjustVariationInventoryRequest
import com.squareup.protos.client.CreatorDetails
import com.squareup.protos.client.InventoryAdjustment
import com.squareup.protos.client.InventoryAdjustmentReason
import com.squareup.protos.client.bills.IssueRefundsRequest
import com.squareup.protos.client.bills.ReturnCartDetails
import java.math.BigDecimal
import java.util.UUID

class IssueRefundsRequests {

  companion object {

    @JvmStatic fun createIssueRefundRequest(
      userToken: String,
      creatorDetails: CreatorDetails?,
      refundData: RefundData
    ): IssueRefundsRequest {
      return with(IssueRefundsRequest.Builder()) {
        unit_token(userToken)
        creator_details(creatorDetails)
        request_uuid(refundData.clientToken)
        refund_request(refundData.createRefundsFromTenderDetails())
        // Unlike the exchange request, the return cart comes from the refund data and may be
        // absent.
        return_cart_details(refundData.createReturnCartDetailsOrNull())
        build()
      }
    }

    @JvmStatic fun createExchangeRequest(
      userToken: String,
      creatorDetails: CreatorDetails?,
      refundData: RefundData,
      order: Order
    ): IssueRefundsRequest {
      val returnCartDetails = ReturnCartDetails.Builder()
          .cart(order.cartProtoForExchange)
          .build()
      return with(IssueRefundsRequest.Builder()) {
        unit_token(userToken)
        creator_details(creatorDetails)
        request_uuid(refundData.clientToken)
        refund_request(refundData.createRefundsFromTenderDetails())
        return_cart_details(returnCartDetails)
        build()
      }
    }

    /**
     * [refundBillToken] is the server token of the bill being refunded. Restocked items are
     * grouped by variation token and their quantities summed into one adjustment per variation.
     */
    @JvmStatic fun createRestockRequest(
      userToken: String,
      refundBillToken: String,
      refundData: RefundData
    ): BatchAdjustVariationInventoryRequest {
      return with(BatchAdjustVariationInventoryRequest.Builder()) {
        // A fresh random token is made on each call, so two calls with the same refund data get
        // different idempotency tokens.
        idempotency_token(UUID.randomUUID().toString())
        // Restock indices point into selectedIndices, which in turn point into itemizationDetails.
        // Items with a null catalog token are dropped after grouping, so they produce no
        // adjustment.
        adjustments(refundData.restockIndices
            .map { refundData.itemizationDetails[refundData.selectedIndices[it]] }
            .groupBy { it.merchantCatalogToken }
            .filterKeys { it != null }
            .map { (variationToken, items) ->
              with(InventoryAdjustment.Builder()) {
                unit_token(userToken)
                variation_token(variationToken)
                // reduce cannot fail here because groupBy never makes an empty group; two items
                // with quantities 1 and 2.5 give "3.5". toPlainString avoids exponent notation, so
                // 1E+1 is written as "10".
                adjust_quantity_decimal(items.map { it.quantity }.reduce(BigDecimal::add)
                    .toPlainString())
                reason(InventoryAdjustmentReason.RETURNED)
                refund_bill_server_token(refundBillToken)
                catalog_version(refundData.catalogVersion)
                build()
              }
            })
        build()
      }
    }
  }
}
