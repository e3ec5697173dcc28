package com.squareup.payment.pending

import com.squareup.billhistory.model.TenderHistory
import com.squareup.transactionhistory.TenderType

/** The transaction history's tender type of each kind of tender a bill's history shows. */
enum class TenderTypeMapping(
  val billsTenderType: TenderHistory.Type,
  val transactionHistoryTenderType: TenderType
) {
  UNKNOWN(TenderHistory.Type.UNKNOWN, TenderType.UNKNOWN),
  CARD(TenderHistory.Type.CARD, TenderType.CARD),
  CASH(TenderHistory.Type.CASH, TenderType.CASH),
  NO_SALE(TenderHistory.Type.NO_SALE, TenderType.NO_SALE),
  OTHER(TenderHistory.Type.OTHER, TenderType.OTHER),
  ZERO_AMOUNT(TenderHistory.Type.ZERO_AMOUNT, TenderType.ZERO_AMOUNT)
}
