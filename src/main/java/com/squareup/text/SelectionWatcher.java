package com.squareup.text;

/** Told when the selection (or caret) of a text field moves. */
public interface SelectionWatcher {
  void onSelectionChanged(int start, int end);
}
