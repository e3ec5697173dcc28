/*
 * Holds the analytics name string used for invoice payment type clicks.
 */
package com.squareup.tenderpayment.events

const val INVOICE_CLICKED_ANALYTICS_NAME = "Payment Type: Invoice"
