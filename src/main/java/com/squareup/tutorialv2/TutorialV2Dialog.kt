/*
 * Fills a non-cancelable, full-width dialog from a Prompt's resource ids. Each button tap
 * dismisses the dialog, then posts its own event string with the prompt's key to the TutorialCore,
 * telling the core which choice was made.
 */
package com.squareup.tutorialv2

import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.widget.Button
import android.widget.ImageView
import com.squareup.debounce.DebouncedOnClickListener
import com.squareup.dialog.GlassDialog
import com.squareup.sdk.reader.api.R
import com.squareup.tutorialv2.TutorialV2DialogScreen.Prompt
import com.squareup.util.findById
import com.squareup.widgets.MessageView

/**
 * Dialog showing a tutorial prompt with a title, content, icon and one or two buttons.
 */
internal class TutorialV2Dialog(
  context: Context,
  core: TutorialCore,
  prompt: Prompt
) : GlassDialog(context, R.style.Theme_Noho_Dialog_NoBackground) {

  /**
   * The layout must be set first, because the lookups below search the window's decor view.
   */
  init {
    setContentView(R.layout.tutorial2_dialog)
    setCancelable(false)
    // With cancel and outside touches both disabled, only the buttons can close the dialog.
    setCanceledOnTouchOutside(false)

    val window = window!!
    window.getAttributes().width = LayoutParams.MATCH_PARENT
    val root = window.getDecorView()

    val contentView = root.findById<MessageView>(R.id.tutorial_dialog_content)
    val primary = root.findById<Button>(R.id.tutorial_dialog_primary)
    val secondary = root.findById<Button>(R.id.tutorial_dialog_secondary)
    val title = root.findById<MessageView>(R.id.tutorial_dialog_title)
    val icon = root.findById<ImageView>(R.id.tutorial_dialog_icon)

    title.setText(prompt.titleId)
    contentView.setText(prompt.contentId)

    primary.setText(prompt.primaryButtonId)
    primary.setOnClickListener(object : DebouncedOnClickListener() {
      override fun doClick(
        view: View
      ) {
        // Dismissing before posting means the dialog is already closing when the core handles the
        // event.
        dismiss()
        core.post("TutorialV2DialogScreen primary tapped", prompt.key)
      }
    })

    // A secondaryButtonId of -1 hides the button and attaches no listener, so only the primary
    // event can be posted.
    if (prompt.secondaryButtonId == -1) {
      secondary.visibility = View.GONE
    } else {
      secondary.setText(prompt.secondaryButtonId)
      secondary.setOnClickListener(object : DebouncedOnClickListener() {
        override fun doClick(
          view: View
        ) {
          dismiss()
          core.post("TutorialV2DialogScreen secondary tapped", prompt.key)
        }
      })
    }
    icon.setImageResource(prompt.iconId)
  }
}
