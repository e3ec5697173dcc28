/*
 * Declares the invoices applet contract: a home applet built on history factories, with subclasses
 * handling returns after invoice payment or cancellation, building history to a single invoice's
 * detail, and opening full detail from read-only.
 */
package com.squareup.invoicesappletapi

import com.squareup.applet.HistoryFactoryApplet
import com.squareup.ui.main.Home
import com.squareup.ui.main.PosContainer
import dagger.Lazy
import shadow.flow.History

abstract class InvoicesApplet(container: Lazy<PosContainer>) :
  HistoryFactoryApplet(container), Home {

  companion object {
    const val INTENT_SCREEN_EXTRA = "INVOICES"
  }

  /**
   * Always returns the companion constant INVOICES.
   */
  override fun getIntentScreenExtra(): String {
    return INTENT_SCREEN_EXTRA
  }

  abstract fun returnAfterInvoicePayment()

  abstract fun returnAfterInvoicePaymentCanceled(invoiceId: String)

  abstract fun createInvoiceHistoryToSingleInvoiceDetail(
    invoiceId: String,
    home: Home,
    currentHistory: History,
    isFromDroppingPayment: Boolean
  ): History

  abstract fun showFullInvoiceDetailFromReadOnly(invoiceId: String)
}
