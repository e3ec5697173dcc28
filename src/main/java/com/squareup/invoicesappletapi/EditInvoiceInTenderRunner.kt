package com.squareup.invoicesappletapi

import com.squareup.util.allMethodsThrowUnsupportedOperation

/** Turns the sale being paid into an invoice, from the tender's invoice option. */
interface EditInvoiceInTenderRunner {
  fun start()

  /** For apps without invoices; every method throws. */
  companion object NOT_SUPPORTED : EditInvoiceInTenderRunner by allMethodsThrowUnsupportedOperation(
      EditInvoiceInTenderRunner::class.java, null
  )
}
