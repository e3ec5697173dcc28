package com.squareup.invoicesappletapi

import com.squareup.util.allMethodsThrowUnsupportedOperation

/** The invoices applet as the checkout flows reach it: opening it, and the end of an invoice's payment. */
interface InvoicesAppletRunner {
  fun start()

  fun invoicePaymentSucceeded()

  fun invoicePaymentCanceled(invoiceId: String)

  interface ParentComponent {
    fun invoicesAppletRunner(): InvoicesAppletRunner
  }

  /** For apps without invoices; every method throws. */
  companion object NOT_SUPPORTED : InvoicesAppletRunner by allMethodsThrowUnsupportedOperation(
      InvoicesAppletRunner::class.java, null
  )
}
