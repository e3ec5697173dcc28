package com.squareup.activity.refund

import com.squareup.billhistory.model.BillHistory
import com.squareup.billhistory.model.TenderHistory
import com.squareup.cashmanagement.CashDrawerShiftManagerForPayments
import com.squareup.protos.client.cashdrawers.CashDrawerShiftEvent
import com.squareup.settings.server.AccountStatusSettings

/** What a refund does to the cash drawers: its tenders go into the open shift, cash opens them. */
object RefundCashDrawerShiftHelper {
  /** Each tender of the refund bill is added to the open shift, cash as a cash refund. */
  @JvmStatic fun addRefundTendersToManagedCashDrawer(
    refundBill: BillHistory,
    cashDrawerShiftManager: CashDrawerShiftManagerForPayments
  ) {
    if (!cashDrawerShiftManager.cashManagementEnabledAndIsOpenShift()) return
    for (tender in refundBill.tenders) {
      val type = if (tender.type == TenderHistory.Type.CASH) {
        CashDrawerShiftEvent.Type.CASH_TENDER_REFUND
      } else {
        CashDrawerShiftEvent.Type.OTHER_TENDER_REFUND
      }
      cashDrawerShiftManager.addTenderWithId(tender.amount, type, tender.id)
    }
  }

  /** The drawer opens when cash is given back. */
  @JvmStatic fun shouldOpenDrawerForRefund(
    refundBill: BillHistory,
    @Suppress("UNUSED_PARAMETER") settings: AccountStatusSettings
  ): Boolean = refundBill.tenders.any { it.type == TenderHistory.Type.CASH }
}
