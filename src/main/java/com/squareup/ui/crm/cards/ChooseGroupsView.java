/*
 * Shows the choose groups card and forwards its lifecycle and input to the injected presenter.
 * Injection runs in the constructor, child lookup in onFinishInflate, and takeView and dropView on
 * attach and detach. The presenter drives the view through setActionBarConfig, showProgress and
 * setGroups. Check box changes, the create button and the back key all go back to the presenter.
 */
package com.squareup.ui.crm.cards;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.dagger.Components;
import com.squareup.marin.widgets.ActionBarView;
import com.squareup.marin.widgets.MarinActionBar;
import com.squareup.protos.client.rolodex.Group;
import com.squareup.sdk.reader.api.R;
import com.squareup.util.Views;

import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import shadow.com.squareup.workflow.ui.HandlesBack;

/** The choose groups card: "Create Group" first, then a check box a manual group. */
public class ChooseGroupsView extends LinearLayout implements HandlesBack {
  @Inject ChooseGroupsScreen.Presenter presenter;

  private ActionBarView actionBar;
  private LinearLayout rows;
  private View progressBar;

  public ChooseGroupsView(Context context, AttributeSet attrs) {
    super(context, attrs);
    Components.component(context, ChooseGroupsScreen.Component.class).inject(this);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    actionBar = Views.findById(this, R.id.stable_action_bar);
    rows = Views.findById(this, R.id.crm_choose_groups_rows);
    progressBar = Views.findById(this, R.id.crm_progress_bar);
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    presenter.takeView(this);
  }

  @Override protected void onDetachedFromWindow() {
    presenter.dropView(this);
    super.onDetachedFromWindow();
  }

  /**
   * The presenter cancels the card and always reports the press as handled.
   */
  @Override public boolean onBackPressed() {
    return presenter.onBackPressed();
  }

  void setActionBarConfig(MarinActionBar.Config config) {
    actionBar.getPresenter().setConfig(config);
  }

  void showProgress(boolean show) {
    Views.setVisibleOrGone(progressBar, show);
  }

  /**
   * Clears and rebuilds every row on each call. The create button always comes first, followed
   * either by a message when there are no groups or by one check box per group in list order.
   */
  void setGroups(List<Group> groups, Set<String> checkedTokens) {
    rows.removeAllViews();
    Button create = new Button(getContext());
    create.setText(R.string.crm_groups_create_group_label);
    create.setOnClickListener(v -> presenter.onCreateGroupClicked());
    rows.addView(create);
    // Returns early, so an empty list shows the button and the message but no check boxes.
    if (groups.isEmpty()) {
      TextView none = new TextView(getContext());
      none.setText(R.string.crm_groups_no_groups_exist_message);
      rows.addView(none);
      return;
    }
    for (Group group : groups) {
      CheckBox row = new CheckBox(getContext());
      row.setText(group.display_name);
      // setChecked runs before the listener is attached, so setting the starting state doesn't
      // call onGroupChecked.
      row.setChecked(checkedTokens.contains(group.group_token));
      // The lambda captures this row's group, so each toggle reports that group to the presenter.
      row.setOnCheckedChangeListener((button, checked) -> presenter.onGroupChecked(group, checked));
      rows.addView(row);
    }
  }
}
