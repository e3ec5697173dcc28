/*
 * A vertical layout holding one group-name text field. It injects its presenter from the context's
 * component and hands itself to that presenter while attached to a window. Every edit to the field
 * is pushed as the full text into a relay that groupName() exposes. group() and setGroup pass the
 * Group model through to the presenter, which can write text back with setGroupName.
 */
package com.squareup.ui.crm.cards.group;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.jakewharton.rxrelay2.PublishRelay;
import com.squareup.dagger.Components;
import com.squareup.protos.client.rolodex.Group;
import com.squareup.sdk.reader.api.R;
import com.squareup.text.EmptyTextWatcher;
import com.squareup.ui.XableEditText;
import com.squareup.util.Views;

import io.reactivex.Observable;

import javax.inject.Inject;
import javax.inject.Scope;

public class GroupEditView extends LinearLayout {
  @Inject GroupEditPresenter presenter;

  /**
   * PublishRelay keeps no value, so a subscriber gets only names typed after it subscribes and not
   * the field's current text.
   */
  private final PublishRelay<String> groupName = PublishRelay.create();

  private XableEditText groupNameEdit;

  public GroupEditView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Injection runs first, so presenter is set before onAttachedToWindow calls takeView.
    Components.component(context, Component.class).inject(this);
    inflate(context, R.layout.crm_group_edit_view, this);
    setOrientation(VERTICAL);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();

    groupNameEdit = Views.findById(this, R.id.crm_group_name_field);
    // afterTextChanged also fires for text set through setGroupName, so text set in code is echoed
    // into the relay too.
    groupNameEdit.addTextChangedListener(new EmptyTextWatcher() {
      @Override public void afterTextChanged(Editable s) {
        groupName.accept(s.toString());
      }
    });
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    presenter.takeView(this);
  }

  @Override protected void onDetachedFromWindow() {
    // The presenter drops the view before the superclass detaches, the reverse of the attach
    // order.
    presenter.dropView(this);
    super.onDetachedFromWindow();
  }

  /**
   * Only the text field is toggled, because super is not called and the layout's own enabled flag
   * stays as it was.
   */
  @Override public void setEnabled(boolean enabled) {
    groupNameEdit.setEnabled(enabled);
  }

  public void setInitialFocus() {
    groupNameEdit.requestFocus();
    // The keyboard is shown in a posted runnable, so it runs on a later pass of the message queue,
    // after the focus request.
    groupNameEdit.post(() -> Views.showSoftKeyboard(groupNameEdit.getEditText()));
  }

  public Observable<Group> group() {
    return presenter.group();
  }

  public void setGroup(Group group) {
    presenter.setGroup(this, group);
  }

  Observable<String> groupName() {
    return groupName;
  }

  void setGroupName(String groupName) {
    groupNameEdit.setText(groupName);
  }

  public interface Component {
    void inject(GroupEditView view);
  }

  @Scope public @interface SharedScope {
  }
}
