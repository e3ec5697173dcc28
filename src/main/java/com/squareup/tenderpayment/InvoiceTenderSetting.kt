package com.squareup.tenderpayment

/** Whether an invoice may be offered as a tender of the sale. */
interface InvoiceTenderSetting {
  fun canUseInvoiceAsTender(): Boolean
}
