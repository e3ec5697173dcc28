/*
 * One option row: its value, whether it's checked, and its toggle callback.
 */
package com.squareup.ui.crm.edit.enums

data class EditCustomerEnumRow(
  val value: String,
  val checked: Boolean,
  val allowMultiple: Boolean,
  val onCheckedChange: (Boolean) -> Unit
)
