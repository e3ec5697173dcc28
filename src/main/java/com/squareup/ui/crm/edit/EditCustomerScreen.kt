/*
 * Models the customer-editing screen as either an editable form carrying editor data or a busy
 * screen with only a title and close action.
 */
package com.squareup.ui.crm.edit

import com.squareup.util.ViewString
import shadow.com.squareup.workflow.legacy.V2Screen

sealed class EditCustomerScreen : V2Screen {
  abstract val title: ViewString?
  abstract val onClose: () -> Unit

  data class Edit(
    override val title: ViewString?,
    override val onClose: () -> Unit,
    val editorData: EditorRendering
  ) : EditCustomerScreen()

  /**
   * Has no editor data, so only the title and the close callback are available to render.
   */
  data class Busy(
    override val title: ViewString?,
    override val onClose: () -> Unit
  ) : EditCustomerScreen()
}
