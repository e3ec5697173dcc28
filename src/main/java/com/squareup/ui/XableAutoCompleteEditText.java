/*
 * Wraps an auto-completing text field and a clear button in one frame, builds both in code, and
 * forwards the text, selection, listener and keyboard calls of HasSelectableText to the inner
 * field. The button's visibility is recomputed by updateXButton after every text change and after
 * each enable or focus change, so those three paths keep it in step with the field. Selection
 * watchers live in a list on the inner field, which notifies them from its selection callback.
 */
package com.squareup.ui;

import android.text.method.KeyListener;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.squareup.sdk.reader.api.R;
import com.squareup.text.EmptyTextWatcher;
import com.squareup.text.HasSelectableText;
import com.squareup.text.SelectionWatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * An {@link XableEditText} whose field offers completions from an adapter: a field with an "x"
 * button that clears it, shown only while the field holds text and can be edited.
 */
public class XableAutoCompleteEditText extends FrameLayout implements HasSelectableText {
  private final Field editText;
  private final ImageView xButton;

  public XableAutoCompleteEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    editText = new Field(context);
    editText.setSingleLine(true);
    addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    xButton = new ImageView(context);
    xButton.setImageResource(R.drawable.icon_x);
    xButton.setContentDescription("x");
    // Starts hidden because the field starts empty; the text watcher added below shows it once
    // text arrives.
    xButton.setVisibility(GONE);
    // Clearing the text fires that same watcher, which then hides the button again.
    xButton.setOnClickListener(view -> editText.setText(null));
    // Added after the field, so it is drawn over the field's end edge, centred vertically.
    addView(xButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
        android.view.Gravity.END | android.view.Gravity.CENTER_VERTICAL));
    editText.addTextChangedListener(new EmptyTextWatcher() {
      @Override public void afterTextChanged(Editable s) {
        updateXButton();
      }
    });
  }

  private void updateXButton() {
    // Both checks must pass: for example, an enabled field holding "abc" after setFocusable(false)
    // still gets GONE, because it can't be edited.
    boolean editable = editText.isEnabled() && editText.isFocusable();
    xButton.setVisibility(editable && editText.length() > 0 ? VISIBLE : GONE);
  }

  public <T extends ListAdapter & android.widget.Filterable> void setAutoCompleteAdapter(T adapter) {
    editText.setAdapter(adapter);
  }

  public void setHint(CharSequence hint) {
    editText.setHint(hint);
  }

  public void setText(CharSequence text) {
    editText.setText(text);
  }

  @Override public void setFocusable(boolean focusable) {
    // The frame and the inner field are both updated before updateXButton, because that method
    // reads the inner field's state, not the frame's.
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
    // Posting defers the restart to a later turn of the field's message queue; when no input
    // method manager is found the restart is skipped.
    editText.post(() -> {
      InputMethodManager imm =
          (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
      if (imm != null) imm.restartInput(editText);
    });
  }

  @Override public void addSelectionWatcher(SelectionWatcher watcher) {
    // The outer class reaches the nested field's private list directly; the list is read only in
    // Field.onSelectionChanged.
    editText.selectionWatchers.add(watcher);
  }

  @Override public void removeSelectionWatcher(SelectionWatcher watcher) {
    editText.selectionWatchers.remove(watcher);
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

  /** The completing field, telling its selection moves to the watchers. */
  private static final class Field extends AutoCompleteTextView {
    private List<SelectionWatcher> selectionWatchers = new ArrayList<>();

    Field(Context context) {
      super(context);
    }

    @Override protected void onSelectionChanged(int selStart, int selEnd) {
      super.onSelectionChanged(selStart, selEnd);
      // Called from the super constructor, before the list exists.
      if (selectionWatchers == null) return;
      // Iterates over a copy, so a watcher may add or remove watchers during its callback without
      // breaking the loop.
      for (SelectionWatcher watcher : new ArrayList<>(selectionWatchers)) {
        watcher.onSelectionChanged(selStart, selEnd);
      }
    }
  }
}
