/*
 * Binds an EditGroupRendering to the group-name edit view. Each showRendering call rewires back
 * handling, the action bar, the name input and the progress bar from the latest rendering. Both
 * the close path and the save path hide the soft keyboard before calling the rendering's callback.
 */
package com.squareup.crm.groups.edit

import android.view.View
import android.widget.ProgressBar
import com.squareup.noho.ClearPlugin
import com.squareup.noho.NohoActionBar
import com.squareup.noho.NohoActionButtonStyle
import com.squareup.noho.NohoInputBox
import com.squareup.noho.UpIcon
import com.squareup.sdk.reader.api.R
import com.squareup.util.ViewString
import com.squareup.util.hideSoftKeyboard
import com.squareup.util.setVisibleOrGone
import shadow.com.squareup.workflow.text.setWorkflowText
import shadow.com.squareup.workflow.ui.ContainerHints
import shadow.com.squareup.workflow.ui.LayoutRunner
import shadow.com.squareup.workflow.ui.setBackHandler

class EditGroupLayoutRunner(private val view: View) : LayoutRunner<EditGroupRendering> {

  private val actionBar: NohoActionBar = NohoActionBar.findIn(view)
  private val input = view.findViewById<NohoInputBox>(R.id.crm_group_name_input)
  private val progress = view.findViewById<ProgressBar>(R.id.crm_progress_bar)

  init {
    // Runs once per view, so the clear plugin is attached a single time however often
    // showRendering runs.
    input.edit.addPlugin(ClearPlugin(input.edit.context))
  }

  override fun showRendering(
    rendering: EditGroupRendering,
    containerHints: ContainerHints
  ) {
    // Handlers are reassigned on every rendering so they call the newest callbacks rather than
    // those of an earlier rendering.
    view.setBackHandler {
      doClose(rendering)
    }

    actionBar.setConfig(actionBar.getConfig()
        .buildUpon()
        .setTitle(ViewString.ResourceString(R.string.crm_groups_create_group_label))
        .setUpButton(UpIcon.BACK_ARROW) { doClose(rendering) }
        .setActionButton(
            NohoActionButtonStyle.PRIMARY, ViewString.ResourceString(R.string.save), rendering.saveEnabled
        ) { doSave(rendering) }
        .build())

    // The input and progress bar always take opposite visibilities, so while busy only the spinner
    // shows.
    input.setVisibleOrGone(!rendering.busy)
    input.title = view.resources.getString(R.string.crm_groups_group_name_label)
    input.edit.setWorkflowText(rendering.groupName)

    progress.setVisibleOrGone(rendering.busy)
  }

  private fun doClose(rendering: EditGroupRendering) {
    view.hideSoftKeyboard()
    rendering.onClose()
  }

  private fun doSave(rendering: EditGroupRendering) {
    view.hideSoftKeyboard()
    rendering.onSave()
  }
}
