/*
 * Screen data: the rows to show plus a callback for closing.
 */
package com.squareup.crm.groups.choose

import shadow.com.squareup.workflow.legacy.V2Screen

data class ChooseGroupsRendering(
  val rows: List<Row>,
  val onClose: () -> Unit
) : V2Screen {
  /**
   * Closed set of row kinds; GroupRow reports each toggle through its own callback.
   */
  sealed class Row {
    object NoGroupsRow : Row()
    data class GroupRow(
      val title: String,
      val checked: Boolean,
      val onCheckedChange: (Boolean) -> Unit
    ) : Row()

    data class CreateGroupRow(val onClick: () -> Unit) : Row()
  }
}
