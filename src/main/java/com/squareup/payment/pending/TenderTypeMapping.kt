package com.squareup.payment.pending

import com.squareup.billhistory.model.TenderHistory
import com.squareup.protos.client.bills.Tender
import com.squareup.transactionhistory.TenderType

/**
 * A mapping between transaction history's tender type enum, bills' tender type enum, and the
 * proto's tender type enum.
 */
enum class TenderTypeMapping constructor(
  internal val protoTenderType: Tender.Type,
  internal val billsTenderType: TenderHistory.Type,
  internal val transactionHistoryTenderType: TenderType
) {
  UNKNOWN(
      protoTenderType = Tender.Type.UNKNOWN,
      billsTenderType = TenderHistory.Type.UNKNOWN,
      transactionHistoryTenderType = TenderType.UNKNOWN
  ),
  CARD(
      protoTenderType = Tender.Type.CARD,
      billsTenderType = TenderHistory.Type.CARD,
      transactionHistoryTenderType = TenderType.CARD
  ),
  CASH(
      protoTenderType = Tender.Type.CASH,
      billsTenderType = TenderHistory.Type.CASH,
      transactionHistoryTenderType = TenderType.CASH
  ),
  NO_SALE(
      protoTenderType = Tender.Type.NO_SALE,
      billsTenderType = TenderHistory.Type.NO_SALE,
      transactionHistoryTenderType = TenderType.NO_SALE
  ),
  OTHER(
      protoTenderType = Tender.Type.OTHER,
      billsTenderType = TenderHistory.Type.OTHER,
      transactionHistoryTenderType = TenderType.OTHER
  ),
  /**
   * Wallet tenders map to TAB on the bills side rather than to a same-named bills type, so this
   * entry is not a name-for-name match.
   */
  WALLET(
      protoTenderType = Tender.Type.WALLET,
      billsTenderType = TenderHistory.Type.TAB,
      transactionHistoryTenderType = TenderType.WALLET
  ),
  /**
   * GENERIC has no distinct bills type and falls back to UNKNOWN there, while keeping its own
   * proto and transaction history types.
   */
  GENERIC(
      protoTenderType = Tender.Type.GENERIC,
      billsTenderType = TenderHistory.Type.UNKNOWN,
      transactionHistoryTenderType = TenderType.GENERIC
  ),
  ZERO_AMOUNT(
      protoTenderType = Tender.Type.ZERO_AMOUNT,
      billsTenderType = TenderHistory.Type.ZERO_AMOUNT,
      transactionHistoryTenderType = TenderType.ZERO_AMOUNT
  ),
  /**
   * Like GENERIC, EXTERNAL collapses to UNKNOWN on the bills side only.
   */
  EXTERNAL(
      protoTenderType = Tender.Type.EXTERNAL,
      billsTenderType = TenderHistory.Type.UNKNOWN,
      transactionHistoryTenderType = TenderType.EXTERNAL
  ),
  /**
   * Only the bills type tells an adjustment apart; the proto and transaction history sides both
   * read as UNKNOWN, so a lookup from either of those yields UNKNOWN or ADJUSTMENT depending on
   * which entry is matched first.
   */
  ADJUSTMENT(
      // There is no proto tender type for adjustments.
      protoTenderType = Tender.Type.UNKNOWN,
      billsTenderType = TenderHistory.Type.ADJUSTMENT,
      transactionHistoryTenderType = TenderType.UNKNOWN
  )
}
