/*
 * What the option picker shows: an optional title, its rows and a close action.
 */
package com.squareup.ui.crm.edit.enums

import com.squareup.util.ViewString
import shadow.com.squareup.workflow.legacy.V2Screen

data class EditCustomerEnumRendering(
  val title: ViewString?,
  val options: List<EditCustomerEnumRow>,
  val onClose: () -> Unit
) : V2Screen
