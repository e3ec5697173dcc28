/*
 * Runs the US version of the bank account form, laid out by bank_account_fields_us. On attach it
 * binds the routing, account and confirm-account inputs and registers each under its field type.
 * It then adds a routing-number check and a check that the two account entries match. After that,
 * getField, setField and emptyField reach the inputs by field type.
 */
package com.squareup.banklinking.widgets

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.squareup.bankaccount.RoutingNumberUtil
import com.squareup.banklinking.widgets.BankAccountFieldsView.FieldType.ACCOUNT
import com.squareup.banklinking.widgets.BankAccountFieldsView.FieldType.CONFIRM_ACCOUNT
import com.squareup.banklinking.widgets.BankAccountFieldsView.FieldType.ROUTING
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
    // Must come before the register and validation calls, since the lateinit inputs are only
    // assigned here and reading them earlier throws.
    bindViews(view)
    registerFieldChange(routingField as TextView, ROUTING)
    registerFieldChange(accountField as TextView, ACCOUNT)
    registerFieldChange(confirmAccountField as TextView, CONFIRM_ACCOUNT)

    fieldChanged(ROUTING) { RoutingNumberUtil.validateRoutingNumber(it, routingField) }
    validateAccountNumbersMatch(accountField, confirmAccountField)
  }

  /**
   * Passes the inputs in form order: routing, account, then confirm.
   */
  override fun emptyField(): View? =
      getEmptyView(routingField, accountField, confirmAccountField)

  /**
   * Any field type outside the three US ones reads as an empty string, not an error.
   */
  override fun getField(fieldType: BankAccountFieldsView.FieldType) = when (fieldType) {
    ROUTING -> routingField.value
    ACCOUNT -> accountField.value
    CONFIRM_ACCOUNT -> confirmAccountField.value
    else -> ""
  }

  override fun setField(
    fieldType: BankAccountFieldsView.FieldType,
    fieldText: String
  ) {
    // Any field type outside the three US ones is silently ignored.
    return when (fieldType) {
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
