/*
 * Passes each selection change on to the registered watchers once the framework has handled it. A
 * requested restart of the input method is posted to the view's queue.
 */
package com.squareup.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import com.squareup.text.HasSelectableText;
import com.squareup.text.SelectionWatcher;
import java.util.ArrayList;
import java.util.List;

/** An edit text whose selection moves are told to its {@link SelectionWatcher}s. */
public class SelectableEditText extends EditText implements HasSelectableText {
  private final List<SelectionWatcher> selectionWatchers = new ArrayList<>();

  public SelectableEditText(Context context) {
    super(context);
  }

  public SelectableEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SelectableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void addSelectionWatcher(SelectionWatcher watcher) {
    // The list allows duplicates; a watcher added twice is told twice, and remove drops only its
    // first occurrence.
    selectionWatchers.add(watcher);
  }

  public void removeSelectionWatcher(SelectionWatcher watcher) {
    selectionWatchers.remove(watcher);
  }

  @Override protected void onSelectionChanged(int selStart, int selEnd) {
    super.onSelectionChanged(selStart, selEnd);
    // Called from the super constructor, before the list exists.
    if (selectionWatchers == null) return;
    // Callbacks run over a copy, so watchers may add or remove watchers while being told without a
    // ConcurrentModificationException.
    for (SelectionWatcher watcher : new ArrayList<>(selectionWatchers)) {
      watcher.onSelectionChanged(selStart, selEnd);
    }
  }

  @Override public void postRestartInput() {
    // Posting defers the restart to the UI thread, after the current call returns.
    post(() -> {
      InputMethodManager imm =
          (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
      // A null input method service means nothing is restarted.
      if (imm != null) imm.restartInput(this);
    });
  }
}
