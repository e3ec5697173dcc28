/*
 * Shows a list of options as checkable rows under an action bar titled from the rendering. Each
 * showRendering call points both the back handler and the up button at onClose, then replaces the
 * recycler's data with the rendering's rows. Tapping a row does not toggle it locally. It reports
 * the inverse of its current checked state through the row's own callback, and the new state
 * appears only when a later rendering arrives.
 */
package com.squareup.ui.crm.edit.enums

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.squareup.debounce.DebouncedOnClickListener
import com.squareup.noho.CheckType
import com.squareup.noho.NohoActionBar
import com.squareup.noho.UpIcon
import com.squareup.noho.dsl.nohoRow
import com.squareup.recycler.RecyclerFactory
import com.squareup.recycler.toDataSource
import com.squareup.sdk.reader.api.R
import javax.inject.Inject
import shadow.com.squareup.workflow.ui.ContainerHints
import shadow.com.squareup.workflow.ui.LayoutRunner
import shadow.com.squareup.workflow.ui.setBackHandler

class EditCustomerEnumLayoutRunner(
  private val view: View,
  recyclerFactory: RecyclerFactory
) : LayoutRunner<EditCustomerEnumRendering> {
  private val actionBar = NohoActionBar.findIn(view)
  private val recyclerView = view.findViewById<RecyclerView>(R.id.crm_enum_recycler_view)

  private val recycler =
    recyclerFactory.create<EditCustomerEnumRow>(recyclerView) {
      nohoRow<EditCustomerEnumRow>(CheckType.RADIO) { _, item, row ->
        row.label = item.value
        row.isChecked = item.checked
        // The type is reset for each item, so the RADIO passed to nohoRow is only a default.
        // allowMultiple switches the row to a checkbox.
        row.type = if (item.allowMultiple) CheckType.CHECK else CheckType.RADIO
        row.setOnClickListener(object : DebouncedOnClickListener() {
          override fun doClick(view: View) {
            // For example, tapping a checked row sends false.
            item.onCheckedChange(!item.checked)
          }
        })
      }
    }

  override fun showRendering(
    rendering: EditCustomerEnumRendering,
    containerHints: ContainerHints
  ) {
    view.setBackHandler(rendering.onClose)
    actionBar.setConfig(
      actionBar.config.buildUpon()
        .setTitle(rendering.title)
        .setUpButton(UpIcon.BACK_ARROW, rendering.onClose)
        .build()
    )
    recycler.setData(rendering.options.toDataSource())
  }

  class Factory @Inject constructor(
    private val recyclerFactory: RecyclerFactory
  ) {
    fun create(view: View) = EditCustomerEnumLayoutRunner(view, recyclerFactory)
  }
}
