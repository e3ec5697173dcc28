/*
 * Layout that shows tender type rows and a note field and hands all decisions to the injected
 * presenter. The constructor injects the presenter from the context's component, onFinishInflate
 * binds the child views and wires their listeners before handing itself to the presenter, and
 * detaching drops it again. The presenter calls back into addRows, getCheckedId, setCheckedId and
 * the note accessors.
 */
package com.squareup.ui.tender;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.dagger.Components;
import com.squareup.debounce.DebouncedOnEditorActionListener;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.CheckableGroups;
import com.squareup.util.Views;
import com.squareup.widgets.CheckableGroup;

import javax.inject.Inject;

public class ChooseOtherTypeView extends LinearLayout {
  @Inject ChooseOtherTypePresenter presenter;

  private CheckableGroup checkGroup;
  private EditText note;

  public ChooseOtherTypeView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Injection runs in the constructor so the presenter is set before onFinishInflate uses it.
    Components.component(context, Component.class).inject(this);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();

    checkGroup = (CheckableGroup) Views.findById(this, R.id.payment_rows);
    // After the presenter handles the new type, the keyboard is hidden and the note loses focus;
    // note is bound below, before takeView, so it is set before rows exist to be checked.
    checkGroup.setOnCheckedChangeListener((group, checkedId, fromUserInteraction) -> {
      presenter.onTypeChanged();
      Views.hideSoftKeyboard(note);
      note.clearFocus();
    });

    note = (EditText) Views.findById(this, R.id.row_note);
    note.setOnEditorActionListener(new DebouncedOnEditorActionListener() {
      @Override public boolean doOnEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
        // Because of the short-circuit, the listener is consulted only for Done; any other action
        // returns false without calling it.
        return EditorInfo.IME_ACTION_DONE == actionId && presenter.onNoteDone();
      }
    });

    // takeView comes last so the presenter's onLoad finds checkGroup and note already bound when
    // it adds rows.
    presenter.takeView(this);
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // The hint is refreshed on each attach because it depends on which type is selected at that
    // time.
    presenter.updateNoteHint();
  }

  @Override protected void onDetachedFromWindow() {
    presenter.dropView(this);
    super.onDetachedFromWindow();
  }

  void addRows(String[] labels) {
    // A single label hides the whole group rather than showing one row.
    if (labels.length == 1) {
      checkGroup.setVisibility(View.GONE);
    } else {
      CheckableGroups.addAsRows(LayoutInflater.from(getContext()), checkGroup, labels, false);
    }
  }

  String getNoteText() {
    return note.getText().toString();
  }

  void setNoteText(String text) {
    note.setText(text);
  }

  int getCheckedId() {
    // The presenter uses this id as an index into its type list, with -1 meaning no selection.
    return checkGroup.getCheckedId();
  }

  void setCheckedId(int value) {
    checkGroup.check(value);
  }

  void setNoteHint(String text) {
    note.setHint(text);
  }

  public interface Component {
    void inject(ChooseOtherTypeView view);
  }
}
