package com.squareup.invoicesappletapi

/** Shows the tutorial of new invoice features; apps without invoices use [NOT_SUPPORTED]. */
interface NewInvoiceFeaturesTutorialRunner {

  /** For apps without invoices. */
  companion object NOT_SUPPORTED : NewInvoiceFeaturesTutorialRunner
}
