/*
 * Drives the note card: attach fills the text field from the runner's note, then wires the action
 * bar, the delete button and back. Saving and deleting each call RolodexServiceHelper, observe the
 * result on the main scheduler, and then either close the card through Runner.closeViewNoteScreen
 * with the new note or null, or show an error text. The X button and back share one close action
 * that calls the no-argument closeViewNoteScreen.
 */
package com.squareup.ui.crm.cards

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.squareup.crm.RolodexServiceHelper
import com.squareup.glyph.GlyphTypeface
import com.squareup.marin.widgets.ActionBarView
import com.squareup.sdk.reader.api.R
import com.squareup.thread.Main
import com.squareup.util.Res
import com.squareup.util.hideSoftKeyboard
import com.squareup.util.findById
import com.squareup.util.rx2.disposeOnDetach
import io.reactivex.Scheduler
import javax.inject.Inject
import shadow.com.squareup.coordinators.Coordinator
import shadow.com.squareup.workflow.ui.setBackHandler

/**
 * One note, editable: "save" updates its text, "delete" removes it; either closes the card with
 * the outcome, and a failure is shown under the text.
 */
class ViewNoteCoordinator @Inject constructor(
  private val runner: ViewNoteScreen.Runner,
  private val rolodex: RolodexServiceHelper,
  private val res: Res,
  @Main private val mainScheduler: Scheduler
) : Coordinator() {
  override fun attach(view: View) {
    val note = runner.getNoteForViewNoteScreen()
    val body = view.findById<EditText>(R.id.crm_note_body)
    val error = view.findById<TextView>(R.id.crm_note_error)
    val delete = view.findById<View>(R.id.crm_note_delete)
    val actionBar = ActionBarView.findIn(view)
    // Shared by the X button and back; hides the soft keyboard before the card is closed.
    val close = {
      view.hideSoftKeyboard()
      runner.closeViewNoteScreen()
    }
    body.setText(note.body)
    actionBar.setUpButtonGlyphAndText(GlyphTypeface.Glyph.X, res.getString(R.string.crm_note_header))
    actionBar.showUpButton(close)
    actionBar.setPrimaryButtonText(res.getString(R.string.crm_note_save))
    actionBar.showPrimaryButton {
      // Trimmed, so a body of "  milk  " is sent as "milk" and a body of only spaces counts as
      // empty; empty returns without a request and leaves the button enabled.
      val text = body.text.toString().trim()
      if (text.isEmpty()) return@showPrimaryButton
      // Disabled while the update is in flight, so a second tap cannot send another request; it is
      // re-enabled on either outcome.
      actionBar.setPrimaryButtonEnabled(false)
      @Suppress("DEPRECATION")
      view.disposeOnDetach {
        // Observed on the main scheduler because both handlers touch views.
        rolodex.updateNote(note, text)
            .observeOn(mainScheduler)
            .subscribe { result ->
              actionBar.setPrimaryButtonEnabled(true)
              // Success hides the keyboard and closes with the note from the response; failure
              // keeps the card open with the save error, and the re-enabled button allows another
              // try.
              result.handle(
                  { response ->
                    view.hideSoftKeyboard()
                    runner.closeViewNoteScreen(response.note)
                  },
                  { error.text = res.getString(R.string.crm_note_save_error) }
              )
            }
      }
    }
    delete.setOnClickListener {
      // Same guard as save: no second delete can be sent until the first one returns.
      delete.isEnabled = false
      view.disposeOnDetach {
        rolodex.deleteNote(note)
            .observeOn(mainScheduler)
            .subscribe { result ->
              delete.isEnabled = true
              // A null note tells the runner the note was deleted; on failure the card stays open
              // with the delete error.
              result.handle(
                  { runner.closeViewNoteScreen(null) },
                  { error.text = res.getString(R.string.crm_note_delete_error) }
              )
            }
      }
    }
    // System back runs the same close action as the X button.
    view.setBackHandler(close)
  }
}
