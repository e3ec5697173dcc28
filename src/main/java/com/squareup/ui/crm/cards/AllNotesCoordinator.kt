/*
 * Builds the all notes card on attach. The action bar gets a back arrow and an add button, and the
 * list gets one row per note on the contact the runner returns. Tapping a row opens that note, add
 * opens the create note screen, and up and system back close the card. Rows are built only on
 * attach, so a note added elsewhere appears after the view attaches again.
 */
package com.squareup.ui.crm.cards

import android.view.View
import android.widget.LinearLayout
import com.squareup.glyph.GlyphTypeface
import com.squareup.marin.widgets.ActionBarView
import com.squareup.sdk.reader.api.R
import com.squareup.ui.account.view.SmartLineRow
import com.squareup.util.Res
import com.squareup.util.findById
import javax.inject.Inject
import shadow.com.squareup.coordinators.Coordinator
import shadow.com.squareup.workflow.ui.setBackHandler

/** Lists the customer's notes, newest first as the contact holds them; "add" writes a new one. */
class AllNotesCoordinator @Inject constructor(
  private val runner: AllNotesScreen.Runner,
  private val res: Res
) : Coordinator() {
  override fun attach(view: View) {
    ActionBarView.findIn(view).apply {
      setUpButtonGlyphAndText(GlyphTypeface.Glyph.BACK_ARROW, res.getString(R.string.crm_notes_all_title))
      showUpButton { runner.closeAllNotesScreen() }
      setPrimaryButtonText(res.getString(R.string.crm_notes_add))
      showPrimaryButton { runner.showCreateNoteScreen() }
    }
    view.setBackHandler { runner.closeAllNotesScreen() }

    val rows = view.findById<LinearLayout>(R.id.crm_all_notes_rows)
    // Clears rows left from an earlier attach, so attaching again doesn't double them.
    rows.removeAllViews()
    for (note in runner.getContactForAllNotesScreen().note) {
      val row = SmartLineRow.inflateForListView(rows)
      // A note with a null body shows an empty title.
      row.setTitleText(note.body ?: "")
      row.setOnClickListener { runner.showViewNoteScreen(note) }
      rows.addView(row)
    }
  }
}
