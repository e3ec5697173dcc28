package com.squareup.invoices.workflow.edit

/**
 * Holds the title, id and message of an invoice.
 */
data class EditInvoiceDetailsInfo(val title: String, val id: String, val message: String)
