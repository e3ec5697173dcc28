package com.squareup.invoices

import com.squareup.protos.common.CurrencyCode
import com.squareup.util.Clock

/*
 * The information that's needed when creating various invoice-related protos locally.
 */
data class InvoiceCreationContext(val currencyCode: CurrencyCode, val clock: Clock)
