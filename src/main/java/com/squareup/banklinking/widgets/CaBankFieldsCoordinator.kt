/*
 * Drives a bank account form of four text fields (institution, transit, account and a repeat of
 * the account) on top of BankFieldsCoordinator. On attach it binds the EditTexts, registers each
 * one's changes with the base class, then turns fieldChanged streams into validation results for
 * observeValidation. The institution value is shared state: it sets the length cap of both account
 * fields and feeds account validation. getField and setField map each FieldType to its EditText.
 */
package com.squareup.banklinking.widgets

import android.text.InputFilter.LengthFilter
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.squareup.banklinking.InstitutionNumberUtil
import com.squareup.banklinking.widgets.BankAccountFieldsView.FieldType
import com.squareup.banklinking.widgets.BankAccountFieldsView.FieldType.ACCOUNT
import com.squareup.banklinking.widgets.BankAccountFieldsView.FieldType.CONFIRM_ACCOUNT
import com.squareup.banklinking.widgets.BankAccountFieldsView.FieldType.INSTITUTION
import com.squareup.banklinking.widgets.BankAccountFieldsView.FieldType.TRANSIT
import com.squareup.sdk.reader.api.R
import com.squareup.util.findById
import com.squareup.util.getEmptyView
import com.squareup.util.value
import rx.Observable

internal class CaBankFieldsCoordinator : BankFieldsCoordinator(R.layout.bank_account_fields_ca) {
  private lateinit var institutionField: EditText
  private lateinit var transitField: EditText
  private lateinit var accountField: EditText
  private lateinit var confirmAccountField: EditText

  override fun attach(view: View) {
    super.attach(view)

    // Must run before the registrations below, since they read the lateinit fields and would throw
    // if these were unset.
    bindViews(view)

    registerFieldChange(institutionField, INSTITUTION)
    registerFieldChange(transitField, TRANSIT)
    registerFieldChange(accountField, ACCOUNT)
    registerFieldChange(confirmAccountField, CONFIRM_ACCOUNT)

    // Both account fields get the same cap, so the confirmation can always hold as many digits as
    // the account.
    fieldChanged(INSTITUTION) { institutionNumber ->
      val accountNumberMaxLength = InstitutionNumberUtil.accountNumberMaxLength(institutionNumber)
      setMaxLength(accountField, accountNumberMaxLength)
      setMaxLength(confirmAccountField, accountNumberMaxLength)
    }

    observeValidation(fieldChanged(INSTITUTION).map { institutionNumber ->
      when {
        // A blank field counts as not applicable, so an empty input is not shown as a failure.
        institutionNumber.isBlank() -> ValidationResult.NotApplicable
        InstitutionNumberUtil.isInstitutionNumber(institutionNumber) -> ValidationResult.Success
        else -> ValidationResult.Failure
      }
    }, institutionField)

    observeValidation(fieldChanged(TRANSIT).map { transitNumber ->
      when {
        transitNumber.isBlank() -> ValidationResult.NotApplicable
        InstitutionNumberUtil.isTransitNumber(transitNumber) -> ValidationResult.Success
        else -> ValidationResult.Failure
      }
    }, transitField)

    // combineLatest re-checks the account whenever either the institution or the account changes;
    // it emits only once both streams have emitted.
    observeValidation(Observable.combineLatest(fieldChanged(INSTITUTION),
        fieldChanged(ACCOUNT), { institution, account ->
      when {
        account.isBlank() -> ValidationResult.NotApplicable
        InstitutionNumberUtil.isAccountNumber(institution,
            account) -> ValidationResult.Success
        else -> ValidationResult.Failure
      }
    }), accountField)

    validateAccountNumbersMatch(confirmAccountField)
  }

  override fun emptyField(): View? = getEmptyView(institutionField, transitField, accountField,
      confirmAccountField)

  override fun getField(fieldType: FieldType): String {
    return when (fieldType) {
      INSTITUTION -> institutionField.value
      TRANSIT -> transitField.value
      ACCOUNT -> accountField.value
      CONFIRM_ACCOUNT -> confirmAccountField.value
      else -> ""
    }
  }

  override fun setField(
    fieldType: FieldType,
    fieldText: String
  ) {
    when (fieldType) {
      INSTITUTION -> institutionField.setText(fieldText)
      TRANSIT -> transitField.setText(fieldText)
      ACCOUNT -> accountField.setText(fieldText)
      CONFIRM_ACCOUNT -> confirmAccountField.setText(fieldText)
      else -> Unit
    }
  }

  private fun bindViews(view: View) {
    institutionField = view.findById(R.id.institution_number_field)
    transitField = view.findById(R.id.transit_number_field)
    accountField = view.findById(R.id.account_number_field)
    confirmAccountField = view.findById(R.id.confirm_account_number_field)
  }

  private fun setMaxLength(
    textView: TextView,
    maxLength: Int
  ) {
    // Dropping any earlier LengthFilter keeps only one cap active, while other filters stay in
    // their order.
    val otherFilters = textView.filters.filterNot { it is LengthFilter }

    textView.filters = (otherFilters + LengthFilter(maxLength)).toTypedArray()
    // Setting the current text again runs it through the new filters, so text longer than the new
    // cap is cut down to it, e.g. 12 digits become 7 when the cap is 7.
    textView.setText(textView.text)
  }
}
