package com.squareup.invoices.workflow.edit

import android.os.Parcelable
import com.squareup.protos.client.invoice.InvoiceReminderInstance
import com.squareup.protos.common.time.YearMonthDay
import kotlinx.android.parcel.Parcelize

/**
 * A reminder of an invoice: the [Config] of a draft (days from the due date and a message) or the
 * [Instance] the server made of one for a sent invoice, with its send state.
 */
sealed class InvoiceReminder : Parcelable {
  abstract val relativeDays: Int?

  @Parcelize
  data class Config(
    val configToken: String?,
    override val relativeDays: Int?,
    val customMessage: String?
  ) : InvoiceReminder()

  @Parcelize
  data class Instance(
    val configToken: String?,
    override val relativeDays: Int?,
    val customMessage: String?,
    val sentOn: YearMonthDay?,
    val serverState: InvoiceReminderInstance.State?,
    val token: String?
  ) : InvoiceReminder()
}
