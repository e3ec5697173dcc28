/*
 * Lays out the create group card and lets its presenter drive it. The constructor injects the
 * presenter from CreateGroupScreen.Component, and onFinishInflate finds the action bar, the
 * GroupEditView and the progress bar. On attach the view is handed to the presenter and focus goes
 * to the group editor. The other methods pass the presenter's calls to those children and expose
 * the editor's stream of edited groups.
 */
package com.squareup.ui.crm.cards;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.squareup.dagger.Components;
import com.squareup.marin.widgets.ActionBarView;
import com.squareup.marin.widgets.MarinActionBar;
import com.squareup.protos.client.rolodex.Group;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.crm.cards.group.GroupEditView;
import com.squareup.util.Views;

import io.reactivex.Observable;

import javax.inject.Inject;

/** The create group card: an action bar over the group's name, and a spinner while it saves. */
public class CreateGroupView extends LinearLayout {
  @Inject CreateGroupScreen.Presenter presenter;

  private ActionBarView actionBar;
  private GroupEditView groupEdit;
  private View progressBar;

  public CreateGroupView(Context context, AttributeSet attrs) {
    super(context, attrs);
    Components.component(context, CreateGroupScreen.Component.class).inject(this);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    actionBar = Views.findById(this, R.id.stable_action_bar);
    groupEdit = Views.findById(this, R.id.crm_create_group_edit);
    progressBar = Views.findById(this, R.id.crm_progress_bar);
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    presenter.takeView(this);
    // Focus is set after takeView, so by this point the presenter's onLoad has already put the
    // group into the editor.
    groupEdit.setInitialFocus();
  }

  @Override protected void onDetachedFromWindow() {
    presenter.dropView(this);
    super.onDetachedFromWindow();
  }

  void setActionBarConfig(MarinActionBar.Config config) {
    actionBar.getPresenter().setConfig(config);
  }

  void setSaveButtonEnabled(boolean enabled) {
    actionBar.getPresenter().setPrimaryButtonEnabled(enabled);
  }

  void setGroup(Group group) {
    groupEdit.setGroup(group);
  }

  Observable<Group> group() {
    return groupEdit.group();
  }

  /**
   * While progress shows, the editor is disabled so the name can't change during a save;
   * showProgress(false) enables it again.
   */
  void showProgress(boolean show) {
    Views.setVisibleOrGone(progressBar, show);
    groupEdit.setEnabled(!show);
  }
}
