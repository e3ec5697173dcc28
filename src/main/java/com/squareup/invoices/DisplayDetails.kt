package com.squareup.invoices

import com.squareup.protos.client.invoice.InvoiceDisplayDetails
import com.squareup.protos.client.invoice.RecurringSeriesDisplayDetails

/** The display details of either a single invoice or a recurring series. */
sealed class DisplayDetails {
  data class Invoice(val details: InvoiceDisplayDetails) : DisplayDetails()
  data class Recurring(val details: RecurringSeriesDisplayDetails) : DisplayDetails()

  fun isDraft(): Boolean = when (this) {
    is Invoice -> details.display_state == InvoiceDisplayDetails.DisplayState.DRAFT
    is Recurring -> details.display_state == RecurringSeriesDisplayDetails.DisplayState.DRAFT
  }
}
