/*
 * A vertical profile section built wholly from one ViewData. setViewData sets the header's title
 * and action button, replaces every line row, and shows the call-to-action only when it has text.
 * Callers listen to onEditButtonClicked and getCtaButtonClicked for the two buttons. No presenter
 * or injection is involved, so the section holds no state beyond its views.
 */
package com.squareup.ui.crm.v2.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.sdk.reader.api.R;
import com.squareup.ui.crm.rows.ProfileLineRow;
import com.squareup.ui.crm.rows.ProfileSectionHeader;
import com.squareup.util.Views;
import com.squareup.util.rx2.Rx2Views;

import io.reactivex.Observable;

import java.util.List;

import kotlin.Unit;

/**
 * A profile section of label and value lines under a header, with the header's action button
 * (e.g. "Edit") and an optional call-to-action button under the lines.
 */
public class SimpleSectionView extends LinearLayout {
  private final ProfileSectionHeader header;
  private final LinearLayout rows;
  private final TextView ctaButton;

  public SimpleSectionView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(VERTICAL);
    inflate(context, R.layout.crm_simple_section_view, this);
    header = Views.findById(this, R.id.crm_simple_section_header);
    rows = Views.findById(this, R.id.crm_simple_section_rows);
    ctaButton = Views.findById(this, R.id.crm_simple_section_cta_button);
  }

  /** Rebuilds the section: the old lines go, one line a row of the view data. */
  public void setViewData(ViewData viewData) {
    header.setTitle(viewData.title);
    header.setActionButton(viewData.actionButtonText, viewData.actionButtonState);
    // An empty rows list hides the header's divider, leaving a header alone.
    header.setDividerVisible(!viewData.rows.isEmpty());

    // Old rows are dropped first, so a repeated call replaces rather than appends; a list of three
    // row datas always leaves exactly three rows.
    rows.removeAllViews();
    for (ProfileLineRow.ViewData rowData : viewData.rows) {
      // Each row is a new ProfileLineRow; nothing is reused from the previous call.
      ProfileLineRow row = new ProfileLineRow(getContext());
      row.setInfo(rowData);
      rows.addView(row);
    }

    ctaButton.setText(viewData.ctaButtonText);
    // A null ctaButtonText hides the button (GONE) instead of showing it blank; an empty string
    // still shows it.
    Views.setVisibleOrGone(ctaButton, viewData.ctaButtonText != null);
  }

  /** Taps on the header's action button. */
  public Observable<Unit> onEditButtonClicked() {
    return header.onActionClicked();
  }

  public Observable<Unit> getCtaButtonClicked() {
    return Rx2Views.debouncedOnClicked(ctaButton);
  }

  /**
   * Inputs for setViewData; rows must not be null, since setViewData calls isEmpty on it and
   * iterates it, while ctaButtonText may be null.
   */
  public static class ViewData {
    public final String title;
    public final String actionButtonText;
    public final ProfileSectionHeader.ActionButtonState actionButtonState;
    public final List<ProfileLineRow.ViewData> rows;
    public final String ctaButtonText;

    public ViewData(String title, String actionButtonText,
        ProfileSectionHeader.ActionButtonState actionButtonState,
        List<ProfileLineRow.ViewData> rows, String ctaButtonText) {
      this.title = title;
      this.actionButtonText = actionButtonText;
      this.actionButtonState = actionButtonState;
      this.rows = rows;
      this.ctaButtonText = ctaButtonText;
    }
  }
}
