/*
 * Models each editable field of a customer form as one list row, in a sealed hierarchy so a
 * renderer can switch over all seven kinds. Text, number, email and name rows hold
 * WorkflowEditableText values, while BooleanRow, GroupsRow and EnumRow hand edits back through
 * callbacks.
 */
package com.squareup.ui.crm.edit

import shadow.com.squareup.workflow.text.WorkflowEditableText

sealed class EditCustomerRow {
  /**
   * Feeds stableId through String.hashCode, so a row keeps its id only while its key string stays
   * the same.
   */
  abstract val key: String

  /** The row's id in the list, the same for the same key across renderings. */
  val stableId: Long get() = key.hashCode().toLong()

  data class TextRow(
    override val key: String,
    val title: String?,
    val singleLine: Boolean,
    val value: WorkflowEditableText
  ) : EditCustomerRow()

  data class NumberRow(
    override val key: String,
    val title: String?,
    val value: WorkflowEditableText
  ) : EditCustomerRow()

  data class EmailRow(
    override val key: String,
    val title: String?,
    val email: WorkflowEditableText
  ) : EditCustomerRow()

  data class BooleanRow(
    override val key: String,
    val title: String?,
    val value: Boolean,
    val onUpdate: (updatedValue: Boolean) -> Unit
  ) : EditCustomerRow()

  data class GroupsRow(
    override val key: String,
    val title: String?,
    val groups: List<String>,
    val onClick: () -> Unit
  ) : EditCustomerRow()

  data class EnumRow(
    override val key: String,
    val title: String?,
    val selected: List<String>,
    val onClick: () -> Unit
  ) : EditCustomerRow()

  /**
   * Two titled inputs share one row rather than forming two rows.
   */
  data class NameRow(
    override val key: String,
    val firstInputTitle: String?,
    val firstInputValue: WorkflowEditableText,
    val secondInputTitle: String?,
    val secondInputValue: WorkflowEditableText
  ) : EditCustomerRow()
}
