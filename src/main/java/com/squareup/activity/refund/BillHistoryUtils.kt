package com.squareup.activity.refund

import com.squareup.billhistory.model.BillHistory
import com.squareup.protos.client.IdPair
import com.squareup.protos.client.bills.Tender

object BillHistoryUtils {
  /**
   * The id of the bill that took [tender]: the sale bill related to [bill] holding it, or the bill
   * itself.
   */
  @JvmStatic fun getSourceBillIdForTender(
    bill: BillHistory,
    tender: Tender
  ): IdPair = bill.allRelatedSaleBills
      .firstOrNull { related ->
        related.tenders.orEmpty().any { it.tender_id_pair == tender.tender_id_pair }
      }
      ?.billId ?: bill.id.id
}
