package com.squareup.ui.crm.rows;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.sdk.reader.api.R;
import com.squareup.util.Views;
import com.squareup.util.rx2.Rx2Views;

import io.reactivex.Observable;

import kotlin.Unit;

/**
 * The header of a section of a customer's profile: its title, an action button at its end, and
 * a divider under it.
 */
public class ProfileSectionHeader extends LinearLayout {
  /** How the header's action button shows: tappable, shown but not tappable, or not shown. */
  public enum ActionButtonState {
    ENABLED,
    DISABLED,
    GONE
  }

  private final TextView title;
  private final TextView actionButton;
  private final View divider;

  public ProfileSectionHeader(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(VERTICAL);
    inflate(context, R.layout.crm_profile_section_header, this);
    title = Views.findById(this, R.id.crm_profile_section_header_title);
    actionButton = Views.findById(this, R.id.crm_profile_section_header_action);
    divider = Views.findById(this, R.id.crm_profile_section_header_divider);
  }

  public void setTitle(CharSequence text) {
    title.setText(text);
  }

  /** Shows the action button with the given text (none when null) in the given state. */
  public void setActionButton(CharSequence text, ActionButtonState state) {
    actionButton.setText(text);
    Views.setVisibleOrGone(actionButton, state != ActionButtonState.GONE);
    actionButton.setEnabled(state == ActionButtonState.ENABLED);
  }

  /** Makes the action button the enabled arrow that opens the section's drop down. */
  public void setActionToDropDown() {
    setActionButton(getResources().getString(R.string.crm_profile_section_header_drop_down),
        ActionButtonState.ENABLED);
  }

  public void setDividerVisible(boolean visible) {
    Views.setVisibleOrGone(divider, visible);
  }

  public Observable<Unit> onActionClicked() {
    return Rx2Views.debouncedOnClicked(actionButton);
  }
}
