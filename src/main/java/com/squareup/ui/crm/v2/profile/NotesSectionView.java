/*
 * Inflates the notes section into a vertical LinearLayout and exposes three click streams: a note
 * row, the view-all button, and the header's add-note action. Each call to setViewData rebuilds
 * the rows. The note stream is a subject that the rows feed, while the other two come straight
 * from their views. Subscribers decide what each click does.
 */
package com.squareup.ui.crm.v2.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.squareup.protos.client.rolodex.Note;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.crm.rows.ProfileLineRow;
import com.squareup.ui.crm.rows.ProfileSectionHeader;
import com.squareup.util.Views;
import com.squareup.util.rx2.Rx2Views;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

import kotlin.Unit;

/**
 * Profile section of a contact's notes: one line a note (under "reminder set" when shown), an
 * "add note" header action and "view all".
 */
public class NotesSectionView extends LinearLayout {
  private final ProfileSectionHeader header;
  private final LinearLayout rows;
  private final Observable<Unit> onAllNotesClicked;
  /**
   * One subject shared by all rows across rebuilds, so subscribers keep getting taps after
   * setViewData redraws the list.
   */
  private final PublishSubject<Note> onNoteClicked = PublishSubject.create();
  private final android.view.View viewAllButton;

  public NotesSectionView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(VERTICAL);
    inflate(context, R.layout.crm_notes_section_view, this);
    header = Views.findById(this, R.id.crm_notes_section_header);
    rows = Views.findById(this, R.id.crm_notes_section_rows);
    viewAllButton = Views.findById(this, R.id.crm_notes_section_view_all_button);
    header.setTitle(getResources().getString(R.string.crm_notes_section_header_uppercase));
    header.setActionButton(getResources().getString(R.string.crm_add_note),
        ProfileSectionHeader.ActionButtonState.ENABLED);
    // Built once, so every caller of onAllNotesClicked gets the same debounced stream.
    onAllNotesClicked = Rx2Views.debouncedOnClicked(viewAllButton);
  }

  /** Rebuilds the rows; a tapped row emits its note. */
  public void setViewData(ViewData viewData) {
    // Old rows are removed, so the list shows only the notes of this call.
    rows.removeAllViews();
    // The header divider shows only when there is at least one note.
    header.setDividerVisible(!viewData.notes.isEmpty());
    Views.setVisibleOrGone(viewAllButton, viewData.showAll);
    for (Note note : viewData.notes) {
      ProfileLineRow row = new ProfileLineRow(getContext());
      // The label is the reminder text only when reminders are shown and the note has a reminder;
      // otherwise it is empty. A null body is shown as empty.
      String reminder = viewData.showReminders && note.reminder != null
          ? getResources().getString(R.string.crm_reminder_set) : "";
      row.setInfo(new ProfileLineRow.ViewData(reminder, note.body == null ? "" : note.body,
          ProfileLineRow.ViewData.Type.TEXT_LINK));
      // Each row captures its own note, so a tap emits that row's note.
      row.setOnClickListener(v -> onNoteClicked.onNext(note));
      rows.addView(row);
    }
  }

  public Observable<Note> onNoteClicked() {
    return onNoteClicked;
  }

  public Observable<Unit> onAllNotesClicked() {
    return onAllNotesClicked;
  }

  /**
   * Taps come straight from the header's action button.
   */
  public Observable<Unit> onAddNoteClicked() {
    return header.onActionClicked();
  }

  public static class ViewData {
    public final List<Note> notes;
    public final boolean showAll;
    public final boolean showReminders;

    public ViewData(List<Note> notes, boolean showAll, boolean showReminders) {
      this.notes = notes;
      this.showAll = showAll;
      this.showReminders = showReminders;
    }
  }
}
