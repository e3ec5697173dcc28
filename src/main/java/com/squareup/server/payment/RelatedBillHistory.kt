package com.squareup.server.payment

import com.squareup.logging.RemoteLog
import com.squareup.protos.client.IdPair
import com.squareup.protos.client.bills.Bill
import com.squareup.protos.client.bills.Cart
import com.squareup.protos.client.bills.Refund
import com.squareup.protos.client.bills.RefundV1
import com.squareup.protos.client.bills.Tender
import com.squareup.protos.common.Money
import com.squareup.util.Times
import java.text.ParseException
import kotlin.jvm.JvmStatic

/**
 * The history entry of a bill related to a refund, built from a [RefundV1], a [Refund] or the
 * [Bill] itself.
 */
open class RelatedBillHistory(
  /** Bill IdPair. */
  val billId: IdPair,
  /** ID of the backend object for this refund (either RefundV1 or Refund)  */
  val refundId: String?,
  /** Reason for the refund. */
  val reason: String?,
  /** Predefined refund reason. */
  val reasonOption: Refund.ReasonOption?,
  /** ID of the tender linked with this refund. */
  val tenderId: String?,
  /** The employee who created the refund, if known. */
  val employeeToken: String?,
  /** The ISO 8601 created_at in RefundV1, requested_at in Refund, or the bill's created_at. */
  val createdAt: String?,
  /** The money will be/already refunded for this refund request.  */
  val refundedMoney: Money?,
  /** The refund history state, or `null` if this is not a refund. */
  val refundHistoryState: RefundHistoryState?,
  /** The sold line items of the bill.  */
  val purchaseLineItems: Cart.LineItems?,
  /** The returned line items of the bill  */
  val returnedLineItems: List<Cart.ReturnLineItems>?,
  /** The tenders of the bill; only set when built from a bill. */
  val tenders: List<Tender>?,
  /** The intended refund destination; only set when built from a [Refund]. */
  val destination: Refund.Destination?
) {
  /**
   * Refunded money per tender.
   * - key is the tender ID
   * - `value` is the refund amount of this tender
   */
  val tendersRefundMoney: MutableMap<String, Money> = HashMap()

  /**
   * Only records built from a refund have a state; fromBill leaves it null.
   */
  open val isRefund: Boolean get() = refundHistoryState != null

  open val isFailedOrRejected: Boolean
    get() = refundHistoryState === RefundHistoryState.FAILED || refundHistoryState === RefundHistoryState.REJECTED

  /**
   * An exchange needs both sold and returned line items; either one alone is a plain sale or a
   * plain return.
   */
  val isExchange get() = purchaseLineItems != null && returnedLineItems != null

  val hasReturn get() = returnedLineItems != null

  val hasSale get() =  purchaseLineItems != null

  /**
   * Seeds the per-tender map with this record's own refund; nothing is added when either the
   * tender or the amount is missing.
   */
  init {
    if (tenderId != null && refundedMoney != null) {
      tendersRefundMoney[tenderId] = refundedMoney
    }
  }

  /**
   * Merges the per-tender refund money of another RelatedBillHistory into this one.
   */
  fun merge(otherRelatedBill: RelatedBillHistory): RelatedBillHistory {
    // An entry for the same tender ID is replaced by the other record's amount, not summed with
    // it.
    tendersRefundMoney.putAll(otherRelatedBill.tendersRefundMoney)
    return this
  }

  /** Copies to same [RelatedBillHistory] props with different [returnedLineItems].  */
  fun copyWithReturnLineItems(returnLineItems: List<Cart.ReturnLineItems>) = RelatedBillHistory(
    billId,
    refundId,
    reason,
    reasonOption,
    tenderId,
    employeeToken,
    createdAt,
    refundedMoney,
    refundHistoryState,
    purchaseLineItems,
    returnLineItems,
    tenders,
    destination
  )

  /**
   * 253402300800000 ms is 10000-01-01T00:00:00Z, later than any real date.
   */
  companion object {
    /** A future timestamp to easily identify nondated Refund Records.  */
    private const val FUTURE_TIME = 253402300800000L

    /**
     * The comparator to order Refund Records by created timestamp in a descending order,
     * breaking ties with the refund ID alphabetically.
     * - Greatest timestamps first.
     * - Records with the same timestamp are ordered alphabetically by refund ID, a missing ID
     *   counting as empty.
     * - Records without a parsable date count as far in the future, so they come first.
     */
    @JvmStatic
    fun getCreatedByDescendingComparator(): Comparator<RelatedBillHistory> {
      return Comparator { r1: RelatedBillHistory, r2: RelatedBillHistory ->
        val r1Timestamp = timestamp(r1)
        val r2Timestamp = timestamp(r2)

        // Comparing with > and < instead of subtracting avoids Long overflow against FUTURE_TIME.
        if (r1Timestamp > r2Timestamp) {
          -1
        } else if (r1Timestamp < r2Timestamp) {
          1
        } else { // Timestamps are the same, compare by refund ID.
          // Two records with equal timestamps and no refund IDs compare as equal.
          val r1Id = r1.refundId.orEmpty()
          val r2Id = r2.refundId.orEmpty()
          r1Id.compareTo(r2Id)
        }
      }
    }

    // A null record, a null date and an unparsable date all fall through to FUTURE_TIME.
    private fun timestamp(r: RelatedBillHistory?): Long {
      if (r != null) {
        try {
          if (r.createdAt != null) {
            val date = Times.parseIso8601Date(r.createdAt)
            if (date != null) {
              return date.time
            }
          }
        } catch (ex: ParseException) {
          // A parse failure is logged and not rethrown, so a single bad date cannot break sorting.
          RemoteLog.w(ex, "Unable to parse refund date")
        }
      }

      // Records without a date get a far-future timestamp.
      return FUTURE_TIME
    }

    // Builds a completed refund with placeholder IDs and a fixed reason, giving only the tender
    // and amount.
    @JvmStatic
    fun of(tenderId: String?, refundedMoney: Money?): RelatedBillHistory {
      return RelatedBillHistory(
        billId = IdPair("", ""),/* billId*/
        refundId = null/* refundId*/,
        reason = "Test Reason",
        reasonOption = Refund.ReasonOption.UNKNOWN_REASON,
        tenderId = tenderId,
        employeeToken = null,
        createdAt = null/* createdAt*/,
        refundedMoney = refundedMoney,
        refundHistoryState = RefundHistoryState.COMPLETED,
        purchaseLineItems = null/* purchaseLineItems*/,
        returnedLineItems = null/* returnedLineItems*/,
        tenders = null/* tenders*/,
        destination = null
      )
    }

    // Like the other overload but with a caller-chosen state and no reason; passing a null state
    // makes the record a non-refund.
    @JvmStatic
    fun of(
      tenderId: String,
      refundedMoney: Money?,
      state: RefundHistoryState?
    ): RelatedBillHistory {
      return RelatedBillHistory(
        billId = IdPair("", ""), /* billId*/
        refundId = null /* refundId*/,
        reason = null /*reason*/,
        reasonOption = Refund.ReasonOption.UNKNOWN_REASON,
        tenderId = tenderId,
        employeeToken = null,
        createdAt = null/* createdAt*/,
        refundedMoney = refundedMoney,
        refundHistoryState = state,
        purchaseLineItems = null/* purchaseLineItems*/,
        returnedLineItems = null/* returnedLineItems*/,
        tenders = null/* tenders*/,
        destination = null
      )
    }

    // A RefundV1 has no reason option, so UNKNOWN_REASON is used; the refund ID pair, created_at
    // and amounts are dereferenced without null checks.
    @JvmStatic
    fun fromRefundV1(refund: RefundV1, billIdPair: IdPair): RelatedBillHistory {
      return RelatedBillHistory(
        billId = billIdPair,
        refundId = refund.refund_id_pair.server_id,
        reason = refund.refund_reason,
        reasonOption = Refund.ReasonOption.UNKNOWN_REASON,
        tenderId = refund.tender_id_pair?.server_id,
        employeeToken = if (refund.creator_details != null && refund.creator_details.employee != null) refund.creator_details.employee.employee_token else null,
        createdAt = refund.created_at.date_string,
        refundedMoney = refund.amounts.refunded_money,
        refundHistoryState = RefundHistoryState.fromRefundV1State(refund.state),
        purchaseLineItems = null,
        returnedLineItems = null,
        tenders = null,
        destination = null
      )
    }

    // Line items come from the bill's cart; tenders stay null because they are set only when built
    // from a bill.
    @JvmStatic
    fun fromRefund(
      refund: Refund,
      bill: Bill
    ): RelatedBillHistory {
      return RelatedBillHistory(
        billId = bill.bill_id_pair,
        refundId = refund.refund_id_pair?.server_id,
        reason = refund.reason,
        reasonOption = refund.reason_option ?: Refund.DEFAULT_REASON_OPTION,
        tenderId = refund.write_only_linked_tender_server_token,
        employeeToken = if (refund.write_only_creator_details != null && refund.write_only_creator_details.employee != null) refund.write_only_creator_details.employee.employee_token else null,
        createdAt = refund.write_only_requested_at?.date_string,
        refundedMoney = refund.write_only_amount,
        refundHistoryState = RefundHistoryState.fromRefundState(refund.state),
        purchaseLineItems = bill.cart?.line_items,
        returnedLineItems = if (bill.cart != null) bill.cart.return_line_items else null,
        tenders = null,
        destination = refund.read_only_destination
      )
    }

    // A bill record has no refund state, so isRefund is false and its tender map starts empty.
    @JvmStatic
    fun fromBill(bill: Bill): RelatedBillHistory {
      return RelatedBillHistory(
        billId = bill.bill_id_pair,
        refundId = null,
        reason = null,
        reasonOption = null,
        tenderId = null,
        employeeToken = null,
        createdAt = if (bill.dates != null && bill.dates.created_at != null) bill.dates.created_at.date_string else null,
        refundedMoney = null,
        refundHistoryState = null,
        purchaseLineItems = bill.cart?.line_items,
        returnedLineItems = bill.cart?.return_line_items,
        tenders = bill.tender,
        destination = null
      )
    }
  }
}
