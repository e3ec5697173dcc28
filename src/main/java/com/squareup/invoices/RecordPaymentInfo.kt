package com.squareup.invoices

import com.squareup.protos.client.invoice.InvoiceTenderDetails.TenderType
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

/** How the recorded payment was made, as the invoice's payments name their tenders. */
enum class RecordPaymentMethod(val tenderType: TenderType) {
  CASH(TenderType.CASH),
  CHECK(TenderType.CHECK),
  OTHER(TenderType.OTHER)
}
