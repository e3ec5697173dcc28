package com.squareup.text;

import android.text.method.KeyListener;

import android.text.Editable;
import android.text.TextWatcher;

/** A text field whose text and selection a {@link ScrubbingTextWatcher} reads and rewrites. */
public interface HasSelectableText {
  Editable getText();

  int getSelectionStart();

  int getSelectionEnd();

  void setSelection(int start, int end);

  /** Restarts the keyboard's input session once the current event is handled. */
  void postRestartInput();

  void addSelectionWatcher(SelectionWatcher watcher);

  void removeSelectionWatcher(SelectionWatcher watcher);

  void addTextChangedListener(TextWatcher watcher);

  void removeTextChangedListener(TextWatcher watcher);

  void setKeyListener(KeyListener input);
}
