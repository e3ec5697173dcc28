package com.squareup.tenderpayment.invoices

import com.squareup.tenderpayment.InvoiceTenderSetting
import javax.inject.Inject

/** For builds without invoices: an invoice is never a tender. */
class NoInvoiceTenderSetting @Inject constructor() : InvoiceTenderSetting {
  override fun canUseInvoiceAsTender(): Boolean = false
}
