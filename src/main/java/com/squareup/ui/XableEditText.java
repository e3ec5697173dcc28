package com.squareup.ui;

import android.text.method.KeyListener;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.squareup.sdk.reader.api.R;
import com.squareup.text.EmptyTextWatcher;
import com.squareup.text.HasSelectableText;
import com.squareup.text.SelectionWatcher;
import com.squareup.util.Views;
import com.squareup.widgets.SelectableEditText;

/**
 * A text field with an "x" button that clears it. The button shows only while the field holds
 * text. Text, hint, editor actions and selection are those of the inner field.
 */
public class XableEditText extends FrameLayout implements HasSelectableText {
  private final SelectableEditText editText;
  private final View xButton;

  public XableEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    inflate(context, R.layout.xable_edit_text, this);
    editText = Views.findById(this, R.id.xable_text_field);
    xButton = Views.findById(this, R.id.xable_button);
    xButton.setVisibility(GONE);
    xButton.setOnClickListener(view -> editText.setText(null));
    editText.addTextChangedListener(new EmptyTextWatcher() {
      @Override public void afterTextChanged(Editable s) {
        updateXButton();
      }
    });
  }

  private void updateXButton() {
    boolean editable = editText.isEnabled() && editText.isFocusable();
    xButton.setVisibility(editable && editText.length() > 0 ? VISIBLE : GONE);
  }

  /** What the "x" button does instead of clearing the field. */
  public void setOnButtonClickListener(View.OnClickListener listener) {
    xButton.setOnClickListener(listener);
  }

  public void setHint(CharSequence hint) {
    editText.setHint(hint);
  }

  public CharSequence getHint() {
    return editText.getHint();
  }

  public void setSelectAllOnFocus(boolean selectAllOnFocus) {
    editText.setSelectAllOnFocus(selectAllOnFocus);
  }

  public void setText(CharSequence text) {
    editText.setText(text);
  }

  public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
    editText.setOnEditorActionListener(listener);
  }

  /** The inner field, for callers that move focus or the keyboard to it. */
  public SelectableEditText getEditText() {
    return editText;
  }

  /** A field that can't take focus can't be edited, so it is not cleared either. */
  @Override public void setFocusable(boolean focusable) {
    super.setFocusable(focusable);
    editText.setFocusable(focusable);
    updateXButton();
  }

  @Override public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    editText.setEnabled(enabled);
    updateXButton();
  }

  @Override public Editable getText() {
    return editText.getText();
  }

  @Override public int getSelectionStart() {
    return editText.getSelectionStart();
  }

  @Override public int getSelectionEnd() {
    return editText.getSelectionEnd();
  }

  @Override public void setSelection(int start, int end) {
    editText.setSelection(start, end);
  }

  @Override public void postRestartInput() {
    editText.postRestartInput();
  }

  @Override public void addSelectionWatcher(SelectionWatcher watcher) {
    editText.addSelectionWatcher(watcher);
  }

  @Override public void removeSelectionWatcher(SelectionWatcher watcher) {
    editText.removeSelectionWatcher(watcher);
  }

  @Override public void setKeyListener(KeyListener input) {
    editText.setKeyListener(input);
  }

  @Override public void addTextChangedListener(TextWatcher watcher) {
    editText.addTextChangedListener(watcher);
  }

  @Override public void removeTextChangedListener(TextWatcher watcher) {
    editText.removeTextChangedListener(watcher);
  }
}
