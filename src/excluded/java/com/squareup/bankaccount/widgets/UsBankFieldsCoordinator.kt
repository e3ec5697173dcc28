/*
 * Connects the US bank-account layout's routing, account and confirm-account text fields to the
 * shared BankFieldsCoordinator logic. On attach the views are looked up first, then each is
 * registered for change tracking, the routing number is validated whenever it changes, and the two
 * account numbers are checked against each other. getField and setField map a FieldType to the
 * matching view and can only be used after attach has bound the views.
 */
package com.squareup.bankaccount.widgets

import android.view.View
import android.widget.EditText
import com.squareup.bankaccount.RoutingNumberUtil
import com.squareup.bankaccount.widgets.BankAccountFieldsView.FieldType
import com.squareup.bankaccount.widgets.BankAccountFieldsView.FieldType.ACCOUNT
import com.squareup.bankaccount.widgets.BankAccountFieldsView.FieldType.CONFIRM_ACCOUNT
import com.squareup.bankaccount.widgets.BankAccountFieldsView.FieldType.ROUTING
import com.squareup.sdk.reader.api.R
import com.squareup.util.findById
import com.squareup.util.getEmptyView
import com.squareup.util.value

class UsBankFieldsCoordinator : BankFieldsCoordinator(R.layout.bank_account_fields_us) {

  private lateinit var routingField: EditText
  private lateinit var accountField: EditText
  private lateinit var confirmAccountField: EditText

  override fun attach(view: View) {
    super.attach(view)

    // Views must be bound before the registrations below, because the lateinit fields would
    // otherwise throw when read.
    bindViews(view)
    registerFieldChange(routingField, ROUTING)
    registerFieldChange(accountField, ACCOUNT)
    registerFieldChange(confirmAccountField, CONFIRM_ACCOUNT)
    fieldChanged(ROUTING) { routingNumber ->
      RoutingNumberUtil.validateRoutingNumber(routingNumber, routingField)
    }
    validateAccountNumbersMatch(accountField, confirmAccountField)
  }

  /**
   * Passes the fields in on-screen order: routing, account, then confirmation.
   */
  override fun emptyField(): View? = getEmptyView(routingField, accountField, confirmAccountField)

  override fun getField(fieldType: FieldType): String {
    // Any FieldType other than these three reads as an empty string.
    return when (fieldType) {
      ROUTING -> routingField.value
      ACCOUNT -> accountField.value
      CONFIRM_ACCOUNT -> confirmAccountField.value
      else -> ""
    }
  }

  override fun setField(
    fieldType: FieldType,
    fieldText: String
  ) {
    // Any FieldType other than these three is ignored without an error.
    when (fieldType) {
      ROUTING -> routingField.setText(fieldText)
      ACCOUNT -> accountField.setText(fieldText)
      CONFIRM_ACCOUNT -> confirmAccountField.setText(fieldText)
      else -> {}
    }
  }

  private fun bindViews(view: View) {
    routingField = view.findById(R.id.routing_number_field)
    accountField = view.findById(R.id.account_number_field)
    confirmAccountField = view.findById(R.id.confirm_account_number_field)
  }
}
