/*
 * Saves and restores each EditInvoiceContext variant through a Parcel, and builds Invoice builders
 * and an empty Cart from display details. The writer puts the concrete class name first and then
 * the proto payload, if the variant has one. The reader must consume them in that same order,
 * using the name to choose which payload type to read. The remaining helpers turn recurring-series
 * or single-invoice display details into a recurrence rule or a seeded Invoice.Builder, and
 * produce a cart whose amounts are all zero.
 */
package com.squareup.invoices

import android.os.Parcel
import com.squareup.invoices.EditInvoiceContext.DraftRecurringSeries
import com.squareup.invoices.EditInvoiceContext.DraftSingleInvoice
import com.squareup.invoices.EditInvoiceContext.DuplicatedSingleInvoice
import com.squareup.invoices.EditInvoiceContext.EditRecurringSeries
import com.squareup.invoices.EditInvoiceContext.EditSingleInvoice
import com.squareup.invoices.EditInvoiceContext.NewRecurringSeries
import com.squareup.invoices.EditInvoiceContext.NewSingleInvoice
import com.squareup.invoices.workflow.edit.RecurrenceRule
import com.squareup.invoices.workflow.edit.fromRecurringSchedule
import com.squareup.money.MoneyBuilder
import com.squareup.protos.client.bills.Cart
import com.squareup.protos.client.invoice.Invoice
import com.squareup.protos.client.invoice.InvoiceDisplayDetails
import com.squareup.protos.client.invoice.RecurringSeriesDisplayDetails
import com.squareup.protos.common.CurrencyCode
import com.squareup.util.readProtoMessage
import com.squareup.util.writeProtoMessage
import kotlin.reflect.jvm.jvmName

internal fun Parcel.writeEditInvoiceContext(editInvoiceContext: EditInvoiceContext) {
  // The class name goes first so the reader can pick the variant before touching the payload;
  // java.name and jvmName give the same binary name, so the two sides match.
  writeString(editInvoiceContext::class.java.name)
  // NewSingleInvoice and NewRecurringSeries write nothing after the name, and the reader rebuilds
  // them as singletons without reading a payload.
  when (editInvoiceContext) {
    is EditSingleInvoice -> writeProtoMessage(editInvoiceContext.invoiceDisplayDetails)
    is DraftSingleInvoice -> writeProtoMessage(editInvoiceContext.invoiceDisplayDetails)
    is EditRecurringSeries -> writeProtoMessage(editInvoiceContext.recurringSeriesDisplayDetails)
    is DraftRecurringSeries -> writeProtoMessage(editInvoiceContext.recurringSeriesDisplayDetails)
    is DuplicatedSingleInvoice -> writeProtoMessage(editInvoiceContext.invoiceDisplayDetails)
    is NewSingleInvoice, is NewRecurringSeries -> Unit
  }
}

internal fun Parcel.readEditInvoiceContext(): EditInvoiceContext {
  // An unknown or null class name falls back to NewSingleInvoice and reads nothing more from the
  // Parcel.
  return when (readString()) {
    NewSingleInvoice::class.jvmName -> NewSingleInvoice
    NewRecurringSeries::class.jvmName -> NewRecurringSeries
    // The !! throws if the stored proto comes back null, so a payload variant never gets built
    // without its details.
    EditSingleInvoice::class.jvmName -> EditSingleInvoice(
        readProtoMessage(InvoiceDisplayDetails::class.java)!!
    )
    DraftSingleInvoice::class.jvmName -> DraftSingleInvoice(
        readProtoMessage(InvoiceDisplayDetails::class.java)!!
    )
    EditRecurringSeries::class.jvmName -> EditRecurringSeries(
        readProtoMessage(RecurringSeriesDisplayDetails::class.java)!!
    )
    DraftRecurringSeries::class.jvmName -> DraftRecurringSeries(
        readProtoMessage(RecurringSeriesDisplayDetails::class.java)!!
    )
    DuplicatedSingleInvoice::class.jvmName -> DuplicatedSingleInvoice(
        readProtoMessage(InvoiceDisplayDetails::class.java)!!
    )
    else -> NewSingleInvoice
  }
}

// Pull the RRule value out from the RecurringSeriesDisplayDetails.
internal fun getRRuleFromRecurringSeriesDisplayDetails(
  recurringSeriesDisplayDetails: RecurringSeriesDisplayDetails
): RecurrenceRule {
  // The rule comes only from the template's recurrence_schedule; other template fields are ignored
  // here.
  return fromRecurringSchedule(
      recurringSeriesDisplayDetails.recurring_series_template.recurrence_schedule
  )
}

// Create an [Invoice.Builder] for a seeded invoice from the given [RecurringSeriesDisplayDetails].
internal fun createInvoiceTemplateFromRecurringSeriesDisplayDetails(
  recurringSeriesDisplayDetails: RecurringSeriesDisplayDetails
): Invoice.Builder {
  // The template's start_date becomes scheduled_at, so the seeded invoice is dated at the series
  // start rather than at whatever the template held.
  return recurringSeriesDisplayDetails
      .recurring_series_template
      .template
      .newBuilder()
      .scheduled_at(recurringSeriesDisplayDetails
          .recurring_series_template
          .recurrence_schedule
          .start_date)
}

// Create an [Invoice.Builder] from an existing invoice. If there is a scheduled_at we use it,
// if not we use the current date.
internal fun createInvoiceTemplateFromDuplicatedInvoice(
  invoiceDisplayDetailsToDuplicate: InvoiceDisplayDetails,
  creationContext: InvoiceCreationContext
): Invoice.Builder {
  val builder = invoiceDisplayDetailsToDuplicate.invoice.newBuilder()
  // An existing scheduled_at is kept as is; only a missing one is set to today from the context
  // clock.
  if (builder.scheduled_at == null) {
    builder.scheduled_at(InvoiceDateUtility.getToday(creationContext.clock))
  }
  return builder
}

fun getEmptyCartProto(currencyCode: CurrencyCode): Cart {
  // One zero Money in the given currency is shared by total, tax, discount and tip, and the
  // itemization list starts empty.
  val money = MoneyBuilder.of(0, currencyCode)
  return Cart.Builder()
      .line_items(Cart.LineItems.Builder().itemization(mutableListOf()).build())
      .amounts(
          Cart.Amounts.Builder()
              .total_money(money)
              .tax_money(money)
              .discount_money(money)
              .tip_money(money)
              .build()
      )
      .build()
}
