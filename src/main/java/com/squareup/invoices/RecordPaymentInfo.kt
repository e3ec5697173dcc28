package com.squareup.invoices

import com.squareup.protos.client.bills.Tender
import com.squareup.protos.common.Money

/**
 * A payment the seller took outside the app against an invoice, to be recorded on it. The invoice
 * is named by its server token and the version the seller last saw.
 */
data class RecordPaymentInfo(
  val invoiceToken: String,
  val invoiceVersion: String,
  val paymentMethod: RecordPaymentMethod,
  val amount: Money,
  val note: String?,
  val sendReceipt: Boolean
)

/** How the recorded payment was made; a check counts as an other tender, named in the note. */
enum class RecordPaymentMethod(val tenderType: Tender.Type) {
  CASH(Tender.Type.CASH),
  OTHER(Tender.Type.OTHER)
}
