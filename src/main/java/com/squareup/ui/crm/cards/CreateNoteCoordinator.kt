/*
 * Drives the create note card's view once it is attached. It sets up the action bar's close and
 * save buttons and the back handler. Save trims the body, ignores blank text, disables the button
 * and sends the note with the runner's contact token and reminder. The result is observed on the
 * main scheduler. It enables the button again, then either closes through the runner with the note
 * added to the contact or shows the error text.
 */
package com.squareup.ui.crm.cards

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.squareup.crm.RolodexServiceHelper
import com.squareup.crm.util.RolodexContactHelper
import com.squareup.glyph.GlyphTypeface
import com.squareup.marin.widgets.ActionBarView
import com.squareup.sdk.reader.api.R
import com.squareup.util.Res
import com.squareup.util.hideSoftKeyboard
import com.squareup.util.findById
import com.squareup.util.rx2.disposeOnDetach
import io.reactivex.Scheduler
import java.util.UUID
import javax.inject.Inject
import shadow.com.squareup.coordinators.Coordinator
import shadow.com.squareup.workflow.ui.setBackHandler
import com.squareup.thread.Main

/**
 * A new note: "save" sends it with the reminder chosen for it, once (the same request id on a
 * retry), and closes the card with the contact holding it; a failure is shown under the text.
 */
class CreateNoteCoordinator @Inject constructor(
  private val runner: CreateNoteScreen.Runner,
  private val rolodex: RolodexServiceHelper,
  private val res: Res,
  @Main private val mainScheduler: Scheduler
) : Coordinator() {
  /**
   * Held by the coordinator and not made inside the click handler, which is what keeps one id
   * across save attempts.
   */
  private val requestUuid = UUID.randomUUID()

  override fun attach(view: View) {
    val body = view.findById<EditText>(R.id.crm_note_body)
    val error = view.findById<TextView>(R.id.crm_note_error)
    val actionBar = ActionBarView.findIn(view)
    // Shared by the up button and by back: the keyboard is hidden before the runner closes the
    // card.
    val close = {
      view.hideSoftKeyboard()
      runner.closeCreateNoteScreen()
    }
    actionBar.setUpButtonGlyphAndText(GlyphTypeface.Glyph.X, res.getString(R.string.crm_note_create_title))
    actionBar.showUpButton(close)
    actionBar.setPrimaryButtonText(res.getString(R.string.crm_note_save))
    actionBar.showPrimaryButton {
      val text = body.text.toString().trim()
      // Text made only of whitespace trims to empty, so save does nothing and the button stays
      // enabled.
      if (text.isEmpty()) return@showPrimaryButton
      // Stays disabled until the result arrives, so taps during the request don't send a second
      // note.
      actionBar.setPrimaryButtonEnabled(false)
      // The contact is read when Save is tapped, and on success that same object is the one
      // returned with the new note added.
      val contact = runner.getContactForCreateNoteScreen()
      @Suppress("DEPRECATION")
      view.disposeOnDetach {
        rolodex.createNote(contact.contact_token, text, runner.getReminder(), requestUuid)
            .observeOn(mainScheduler)
            .subscribe { result ->
              actionBar.setPrimaryButtonEnabled(true)
              // Success closes with the contact plus the response's note. Failure leaves the text
              // in the box and shows the error; the button has already been enabled again, so the
              // user can retry.
              result.handle(
                  { response ->
                    view.hideSoftKeyboard()
                    runner.closeCreateNoteScreen(
                        RolodexContactHelper.withAddedNote(contact, response.note))
                  },
                  { error.text = res.getString(R.string.crm_note_save_error) }
              )
            }
      }
    }
    view.setBackHandler(close)
  }
}
