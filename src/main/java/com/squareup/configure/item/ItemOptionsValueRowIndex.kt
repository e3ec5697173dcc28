package com.squareup.configure.item

/**
 * @property ordinalInGroup position of this row relative to the other rows in the same option group
 * @property itemOptionSetToken token of the option set this row belongs to
 * @property row view for this option value
 */
data class ItemOptionsValueRowIndex(
  val ordinalInGroup: Int,
  val itemOptionSetToken: String,
  val row: ConfigureItemCheckableRow
)
