package com.squareup.ui.crm

import com.squareup.ui.crm.rows.CustomerUnitRow

/**
 * A row of a customer list: a letter (or "recent") header, a customer, the row that creates a
 * customer, or the last row while a page loads or after it failed. [ordinal] is the row's view
 * type in [SimpleCustomerListAdapter].
 */
sealed class BaseCustomerListItem(val ordinal: Int) {
  data class HeaderItem(val header: String) : BaseCustomerListItem(0)

  class ContactItem(
    val viewData: CustomerUnitRow.ViewData,
    val onClick: () -> Unit
  ) : BaseCustomerListItem(1)

  class LoadingItem : BaseCustomerListItem(2)

  class CreateCustomerItem(
    val text: String,
    val onClick: () -> Unit
  ) : BaseCustomerListItem(3)

  class ErrorItem : BaseCustomerListItem(4)
}
