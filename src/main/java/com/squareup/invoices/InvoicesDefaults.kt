package com.squareup.invoices

import com.squareup.protos.client.invoice.GetMetricsResponse
import com.squareup.protos.client.invoice.InvoiceDefaults
import com.squareup.protos.client.invoice.PaymentRequestDefaults
import com.squareup.protos.client.invoice.UnitMetadataDisplayDetails
import com.squareup.protos.common.CurrencyCode
import com.squareup.sdk.reader.api.R
import com.squareup.util.Res

/**
 * Values the invoice preferences hold until the server has sent the unit's own. They are what a
 * new unit starts with: nothing known about the unit, no metrics, and one set of invoice defaults.
 */
@Suppress("UNUSED_PARAMETER")
fun defaultUnitMetadataDisplayDetails(
  res: Res,
  currencyCode: CurrencyCode
): UnitMetadataDisplayDetails = UnitMetadataDisplayDetails.Builder().build()

@Suppress("UNUSED_PARAMETER")
fun defaultInvoiceMetrics(currencyCode: CurrencyCode): List<GetMetricsResponse.Metric> = emptyList()

/** One payment request default, since a new invoice built from these takes the first. */
fun defaultInvoiceDefaults(res: Res): InvoiceDefaults = InvoiceDefaults.Builder()
    .title(res.getString(R.string.invoice_default_title))
    .message(res.getString(R.string.invoice_default_message))
    .buyer_entered_instrument_enabled(false)
    .shipping_enabled(false)
    .automatic_reminders_enabled(false)
    .relative_send_on(0)
    .payment_request_defaults(listOf(PaymentRequestDefaults.Builder().build()))
    .build()
