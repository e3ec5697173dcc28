package com.squareup.ui.crm.v2.profile;

import com.squareup.protos.client.rolodex.Contact;
import com.squareup.protos.client.rolodex.Note;
import com.squareup.settings.server.Features;

import java.util.List;

import javax.inject.Inject;

/**
 * The notes section of a profile: the contact's first notes, "view all" when it has more, and
 * their reminders while reminders are on.
 */
public class NotesSectionDataRenderer {
  public static final int SHOW_VIEW_ALL_SIZE = 3;

  private final Features features;

  @Inject public NotesSectionDataRenderer(Features features) {
    this.features = features;
  }

  public NotesSectionView.ViewData generateViewData(Contact contact) {
    boolean showAll = contact.note.size() > SHOW_VIEW_ALL_SIZE;
    List<Note> notes = showAll ? contact.note.subList(0, SHOW_VIEW_ALL_SIZE) : contact.note;
    return new NotesSectionView.ViewData(notes, showAll,
        features.isEnabled(Features.Feature.CRM_REMINDERS));
  }
}
