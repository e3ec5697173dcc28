/*
 * Screen state holding the editable rows, whether saving is allowed and the save action.
 */
package com.squareup.ui.crm.edit

import shadow.com.squareup.workflow.legacy.V2Screen

data class EditorRendering(
  val data: List<EditCustomerRow>,
  val saveEnabled: Boolean,
  val onSave: () -> Unit
) : V2Screen
