/*
 * Shows a contact's attached files and exposes the header's upload action and the view-all button
 * as RxJava 1 streams. The constructor injects the presenter from the component found on the
 * context, then inflates and finds its views. setContact rebuilds the rows on each call, and a
 * tapped row goes to the presenter, which opens the file.
 */
package com.squareup.ui.crm.v2.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.dagger.Components;
import com.squareup.protos.client.rolodex.Attachment;
import com.squareup.protos.client.rolodex.Contact;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.crm.rows.ProfileSectionHeader;
import com.squareup.util.RxViews;
import com.squareup.util.Views;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import io.reactivex.BackpressureStrategy;

import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;

import rx.Observable;

/**
 * Profile section of the files attached to a contact: the first names, "view all" when there are
 * more, and an "upload" header action.
 */
public class ProfileAttachmentsSectionView extends LinearLayout {
  /**
   * At most this many rows are drawn, and view all shows only when the contact has more files than
   * that.
   */
  public static final int SHOW_VIEW_ALL_SIZE = 3;

  /** Scopes that host a files section; they give it the presenter that opens its files. */
  public interface Component {
    void inject(ProfileAttachmentsSectionView view);
  }

  @Inject ProfileAttachmentsSectionPresenter presenter;

  private final ProfileSectionHeader header;
  private final LinearLayout rows;
  private final View viewAllButton;

  public ProfileAttachmentsSectionView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Injection runs before inflation, so presenter is set before any row exists. The context must
    // reach a scope that implements Component.
    Components.component(context, Component.class).inject(this);
    setOrientation(VERTICAL);
    inflate(context, R.layout.crm_profile_attachments_section_view, this);
    header = Views.findById(this, R.id.crm_files_section_header);
    rows = Views.findById(this, R.id.crm_files_section_rows);
    viewAllButton = Views.findById(this, R.id.crm_files_section_view_all_button);
    header.setTitle(getResources().getString(R.string.crm_files_section_header_uppercase));
    header.setActionButton(getResources().getString(R.string.crm_upload_files),
        ProfileSectionHeader.ActionButtonState.ENABLED);
  }

  public void setContact(Contact contact) {
    List<Attachment> attachments = contact.attachments;
    rows.removeAllViews();
    header.setDividerVisible(!attachments.isEmpty());
    // For example, five attachments draw rows for the first three and show view all. Two
    // attachments draw both and hide it. None draw nothing and also hide the divider.
    Views.setVisibleOrGone(viewAllButton, attachments.size() > SHOW_VIEW_ALL_SIZE);
    for (Attachment attachment : attachments.subList(0,
        Math.min(SHOW_VIEW_ALL_SIZE, attachments.size()))) {
      TextView row = new TextView(getContext());
      row.setText(attachment.file_name);
      // The click captures this row's contact and attachment.
      row.setOnClickListener(v -> presenter.onAttachmentClicked(contact, attachment));
      rows.addView(row);
    }
  }

  public Observable<Unit> getOnUploadFilesClicked() {
    // Converts the header's RxJava 2 stream to RxJava 1. With LATEST, a subscriber that falls
    // behind gets only the newest click.
    return RxJavaInterop.toV1Observable(header.onActionClicked(), BackpressureStrategy.LATEST);
  }

  public Observable<Unit> getOnViewAllClicked() {
    // Each call builds a new debounced stream from the button.
    return RxViews.debouncedOnClicked(viewAllButton);
  }
}
