package com.squareup.invoices

import com.squareup.invoices.workflow.edit.RecurrenceRule
import com.squareup.protos.client.invoice.Invoice
import com.squareup.protos.client.invoice.InvoiceDefaults
import com.squareup.protos.client.invoice.InvoiceDisplayDetails
import com.squareup.protos.client.invoice.RecurringSeriesDisplayDetails
import com.squareup.settings.server.Features
import kotlin.jvm.JvmStatic

/**
 * The context when editing invoices and recurring series.
 * It contains the corresponding data (past or to be created) corresponding to the context.
 */
sealed class EditInvoiceContext {

  object NewSingleInvoice : EditInvoiceContext()
  object NewRecurringSeries : EditInvoiceContext()
  /**
   * EditSingleInvoice and DraftSingleInvoice hold the same data type; only the subclass tells a
   * saved invoice from a draft, and the is* properties depend on that.
   */
  data class EditSingleInvoice(val invoiceDisplayDetails: InvoiceDisplayDetails) : EditInvoiceContext()
  data class DraftSingleInvoice(val invoiceDisplayDetails: InvoiceDisplayDetails) : EditInvoiceContext()
  data class EditRecurringSeries(val recurringSeriesDisplayDetails: RecurringSeriesDisplayDetails) : EditInvoiceContext()
  data class DraftRecurringSeries(val recurringSeriesDisplayDetails: RecurringSeriesDisplayDetails) : EditInvoiceContext()
  /**
   * Although it carries existing display details, this context counts as new in isNew, yet
   * getCurrentDisplayDetails still returns those details.
   */
  data class DuplicatedSingleInvoice(val invoiceDisplayDetails: InvoiceDisplayDetails) : EditInvoiceContext()

  /**
   * True when we are editing a non-recurring invoice, including when we are editing a DRAFT
   */
  val isEditingSingleInvoice: Boolean
    get() = this is EditSingleInvoice || this is DraftSingleInvoice

  /**
   * True when we are editing an recurring invoice, including when we are editing a DRAFT
   */
  val isEditingSeries: Boolean
    get() = this is EditRecurringSeries || this is DraftRecurringSeries

  /**
   * True when we are editing a recurring invoice, that was already created (has state)
   */
  val isEditingNonDraftSeries: Boolean
    get() = this is EditRecurringSeries

  /**
   * True when we are editing an invoice, that was already created (has state)
   */
  val isEditingNonDraftSingleInvoice: Boolean
    get() = this is EditSingleInvoice

  /**
   * True when we are editing a DRAFT recurring series
   */
  val isEditingDraftSeries: Boolean
    get() = this is DraftRecurringSeries

  /**
   * True when we are editing a single invoice where the invoice is a duplicate of another
   * existing invoice.
   */
  val isDuplicateInvoice: Boolean
    get() = this is DuplicatedSingleInvoice

  /**
   * True when we are editing a NON draft single invoice that has been sent or shared.
   */
  val isEditingNonDraftSentOrSharedSingleInvoice: Boolean
    get() {
      // Only a non-draft single invoice has a display state to check; drafts, duplicates, new
      // contexts and series always give false here.
      return if (this !is EditSingleInvoice) {
        false
      } else {
        InvoiceDisplayState.forInvoiceDisplayState(invoiceDisplayDetails.display_state)
            .isSentOrShared
      }
    }

  /**
   * True when we are editing an invoice that is part of a recurring series
   */
  val isEditingSingleInvoiceInRecurringSeries: Boolean
    get() = this is EditSingleInvoice && invoiceDisplayDetails.series_details != null

  /**
   * True when we are creating a NEW invoice/series or DUPLICATING a single invoice,
   * and not editing existing ones.
   */
  val isNew: Boolean
    get() = this is NewSingleInvoice || this is NewRecurringSeries || this is DuplicatedSingleInvoice

  /**
   * True when we are editing a draft invoice or series
   */
  val isDraft: Boolean
    get() = this is DraftSingleInvoice || this is DraftRecurringSeries

  /**
   * Returns the RecurrenceRule to initialize the repeat edit mode if this context
   * is for recurring series.
   */
  val initialRecurrenceRule: RecurrenceRule?
    get() = when (this) {
      is NewSingleInvoice, is EditSingleInvoice, is DraftSingleInvoice, is DuplicatedSingleInvoice -> null
      is NewRecurringSeries -> RecurrenceRule.defaultRecurrenceRule()
      is EditRecurringSeries -> getRRuleFromRecurringSeriesDisplayDetails(recurringSeriesDisplayDetails)
      is DraftRecurringSeries -> getRRuleFromRecurringSeriesDisplayDetails(recurringSeriesDisplayDetails)
    }

  /**
   * Constructs the initial "template" Builder to edit based on the type of context
   */
  fun constructInitialTemplateToEdit(
    creationContext: InvoiceCreationContext,
    defaultMessage: String,
    invoiceDefaults: InvoiceDefaults,
    features: Features
  ): Invoice.Builder = when (this) {
    is NewSingleInvoice, is NewRecurringSeries -> {
      // The feature flag picks between two template sources: with it on, the template comes from
      // the server-provided InvoiceDefaults and defaultMessage is not used; with it off,
      // defaultMessage is used and invoiceDefaults is ignored.
      if (features.isEnabled(Features.Feature.USE_INVOICE_DEFAULTS_MOBILE)) {
        invoiceDefaults.constructNewTemplate(creationContext)
      } else {
        constructNewTemplate(creationContext, defaultMessage)
      }
    }

    is DuplicatedSingleInvoice -> {
      // A duplicate gets a new template built from the source invoice plus the creation context,
      // unlike the edit and draft cases, which keep the stored invoice as is.
      createInvoiceTemplateFromDuplicatedInvoice(invoiceDisplayDetails, creationContext)
    }
    is EditSingleInvoice -> {
      // Edits start from a builder over the stored invoice, so unchanged fields stay as they were
      // saved.
      invoiceDisplayDetails.invoice.newBuilder()
    }
    is DraftSingleInvoice -> {
      invoiceDisplayDetails.invoice.newBuilder()
    }

    is EditRecurringSeries, is DraftRecurringSeries -> {
      // The outer branch already narrows to these two cases, so the else arm is unreachable and
      // the !! never throws; the inner when only recovers the smart cast lost by merging two types
      // in one branch.
      val recurringSeriesDetails = when (this) {
        is EditRecurringSeries -> recurringSeriesDisplayDetails
        is DraftRecurringSeries -> recurringSeriesDisplayDetails
        else -> null
      }!!
      createInvoiceTemplateFromRecurringSeriesDisplayDetails(recurringSeriesDetails)
    }
  }

  /**
   * Returns the current DisplayDetails associated with this Context
   */
  fun getCurrentDisplayDetails(): DisplayDetails? = when (this) {
    is NewSingleInvoice, is NewRecurringSeries -> null
    is EditSingleInvoice -> DisplayDetails.Invoice(invoiceDisplayDetails)
    is DraftSingleInvoice -> DisplayDetails.Invoice(invoiceDisplayDetails)
    is EditRecurringSeries -> DisplayDetails.Recurring(recurringSeriesDisplayDetails)
    is DraftRecurringSeries -> DisplayDetails.Recurring(recurringSeriesDisplayDetails)
    is DuplicatedSingleInvoice -> DisplayDetails.Invoice(invoiceDisplayDetails)
  }

  /**
   * New and duplicate contexts have fixed constructors, while an existing invoice or series is
   * routed through editExistingInvoiceContext so its draft state picks the subclass.
   */
  companion object Factory {
    /**
     * We are creating a NEW invoice and NOT editing an existing one.
     */
    @JvmStatic
    fun newSingleInvoiceContext(): NewSingleInvoice = NewSingleInvoice

    /**
     * We are creating a NEW recurring series and NOT editing an existing one.
     */
    @JvmStatic
    fun newRecurringSeriesContext(): NewRecurringSeries = NewRecurringSeries

    @JvmStatic
    fun editExistingInvoiceContext(displayDetails: DisplayDetails): EditInvoiceContext {
      // Draft status is decided first and the Recurring/Invoice split second, so each of the four
      // combinations maps to exactly one edit or draft subclass; a NewSingleInvoice,
      // NewRecurringSeries or DuplicatedSingleInvoice context is never produced here.
      return if (displayDetails.isDraft()) {
        when (displayDetails) {
          is DisplayDetails.Recurring -> DraftRecurringSeries(displayDetails.details)
          is DisplayDetails.Invoice -> DraftSingleInvoice(displayDetails.details)
        }
      } else {
        when (displayDetails) {
          is DisplayDetails.Recurring -> EditRecurringSeries(displayDetails.details)

          is DisplayDetails.Invoice -> EditSingleInvoice(displayDetails.details)
        }
      }
    }

    @JvmStatic
    fun duplicateSingleInvoiceContext(invoiceDisplayDetails: InvoiceDisplayDetails): EditInvoiceContext =
      DuplicatedSingleInvoice(invoiceDisplayDetails)
  }
}
