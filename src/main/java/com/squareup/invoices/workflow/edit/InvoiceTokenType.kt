/*
 * Tags a token string as an invoice or an estimate token, and makes either kind Parcelable.
 */
package com.squareup.invoices.workflow.edit

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

sealed class InvoiceTokenType : Parcelable {
  abstract val token: String

  @Parcelize
  data class Invoice(override val token: String) : InvoiceTokenType()

  @Parcelize
  data class Estimate(override val token: String) : InvoiceTokenType()
}
