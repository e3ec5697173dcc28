/*
 * Lists enum options as checkable rows and reports the user's choices to a presenter injected from
 * the screen component. The presenter binds on attach and unbinds on detach. While bound it pushes
 * the action bar config, the option labels, the checked row and the choice mode into the view. A
 * suppression flag separates user clicks from the view's own check and uncheck calls, so only user
 * changes reach onEnumSelected.
 */
package com.squareup.ui.crm.v2.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.squareup.dagger.Components;
import com.squareup.marin.widgets.ActionBarView;
import com.squareup.marin.widgets.MarinActionBar;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.CheckableGroups;
import com.squareup.util.Views;
import com.squareup.widgets.CheckableGroup;

import java.util.List;

import javax.inject.Inject;

/** See {@link ChooseEnumAttributeScreenV2}. */
public class ChooseEnumAttributeViewV2 extends LinearLayout {
  @Inject ChooseEnumAttributeScreenV2.Presenter presenter;

  private ActionBarView actionBar;
  private CheckableGroup enumOptions;
  /**
   * True only while the view itself checks or unchecks a row, so the change listener ignores that
   * change.
   */
  private boolean suppressCheckChangeEvent;

  public ChooseEnumAttributeViewV2(Context context, AttributeSet attrs) {
    super(context, attrs);
    Components.component(context, ChooseEnumAttributeScreenV2.Component.class).inject(this);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();

    actionBar = Views.findById(this, R.id.stable_action_bar);
    enumOptions = Views.findById(this, R.id.crm_enum_options);
    enumOptions.setOnCheckedChangeListener((v, position, isChecked) -> {
      if (!suppressCheckChangeEvent) {
        presenter.onEnumSelected(position);
      }
    });
    enumOptions.setOnCheckedClickListener((v, position) -> {
      presenter.onEnumReselected(position);
      // Clicking a checked option unchecks it without notifying the check-change listener,
      // and the click is reported as handled.
      suppressCheckChangeEvent = true;
      enumOptions.uncheck(position);
      suppressCheckChangeEvent = false;
      return true;
    });
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    presenter.takeView(this);
  }

  @Override protected void onDetachedFromWindow() {
    // dropView runs before super, so the presenter releases the view while it is still attached.
    presenter.dropView(this);
    super.onDetachedFromWindow();
  }

  void setActionBarConfig(MarinActionBar.Config config) {
    actionBar.getPresenter().setConfig(config);
  }

  void addEnumOptions(List<String> options) {
    LayoutInflater inflater = LayoutInflater.from(getContext());
    // Each row is passed its list index, starting at 0 and following list order.
    for (int i = 0; i < options.size(); i++) {
      CheckableGroups.addCheckableRow(inflater, enumOptions, i, options.get(i), false);
    }
  }

  void setCheckedOption(int position) {
    // Raising the flag around check keeps a selection pushed by the presenter from being sent back
    // to it as onEnumSelected.
    suppressCheckChangeEvent = true;
    enumOptions.check(position);
    suppressCheckChangeEvent = false;
  }

  void setSingleChoiceMode(boolean singleChoiceMode) {
    enumOptions.setSingleChoiceMode(singleChoiceMode);
  }
}
