package com.squareup.text;

import android.text.Editable;
import android.text.TextWatcher;

import com.squareup.text.SelectableTextScrubber.SelectableText;
import com.squareup.util.Characters;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link TextWatcher} that scrubs text that has changed.
 * Scrubbing will handle changes to selection and possibly delete insertions of
 * invalid text.
 */
public class ScrubbingTextWatcher implements TextWatcher, SelectionWatcher {
  private final HasSelectableText view;
  private final List<SelectableTextScrubber> scrubbers = new ArrayList<>();

  private boolean formatting;
  private SelectableText current = new SelectableText("");

  private boolean enforceCursorAtEndOfDigits = false;
  // By default the IME is restarted after scrubbing changes the text.
  private boolean restartImeAfterScrubChange = true;

  public ScrubbingTextWatcher(SelectableTextScrubber scrubber, HasSelectableText view) {
    this.view = view;
    // First scrubber must be set in constructor.
    this.scrubbers.add(scrubber);
  }

  public ScrubbingTextWatcher(Scrubber scrubber, HasSelectableText view) {
    this(new ScrubberBridge(scrubber), view);
  }

  public ScrubbingTextWatcher(InsertingScrubber scrubber, HasSelectableText view) {
    this(new InsertingScrubberBridge(scrubber), view);
  }

  /**
   * Add a scrubber to the end of the list.
   * @param scrubber Scrubber to add.
   */
  public void addScrubber(SelectableTextScrubber scrubber) {
    this.scrubbers.add(scrubber);
  }

  /**
   * Add a scrubber to the end of the list.
   * @param scrubber Scrubber to add.
   */
  public void addScrubber(Scrubber scrubber) {
    addScrubber(new ScrubberBridge(scrubber));
  }

  public void setEnforceCursorAtEndOfDigits(boolean enforceCursorAtEndOfDigits) {
    this.enforceCursorAtEndOfDigits = enforceCursorAtEndOfDigits;
  }

  public void setRestartImeAfterScrubChange(boolean restartImeAfterScrubChange) {
    this.restartImeAfterScrubChange = restartImeAfterScrubChange;
  }

  /**
   * Keeps index 0, the scrubber given to the constructor, and drops every one added later.
   */
  public void clearAddedScrubbers() {
    scrubbers.subList(1, scrubbers.size()).clear();
  }

  @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override public void afterTextChanged(Editable s) {
    scrub(s);
  }

  @Override public void onSelectionChanged(int start, int end) {
    // Scrubbing might move the cursor, so scrub the view's current contents.
    scrub(view.getText());
  }

  private void scrub(Editable s) {
    // Writing back to the editable or moving the selection fires afterTextChanged or
    // onSelectionChanged again; this flag turns those nested calls into no-ops so a scrub never
    // recurses into itself.
    if (formatting) return; // This is a scrub-induced change notification
    formatting = true;

    try {
      SelectableText text = new SelectableText(s.toString(), //
          view.getSelectionStart(), view.getSelectionEnd());

      boolean userApplied = false;

      // Race selection changes against the scrubbers
      for (SelectableTextScrubber scrubber : scrubbers) {
        SelectableText scrubbed = scrubber.scrub(current, text);
        int textLength = scrubbed.text.length();

        // If the scrubber moved the caret, we'll keep track of their preference.
        // Otherwise, just make sure the current caret is valid given possible
        // length changes
        if (scrubbed.selectionStart >= 0 && scrubbed.selectionEnd >= 0) {
          text = scrubbed;
          userApplied = true;
        } else {
          text = new SelectableText(scrubbed.text, //
              Math.min(text.selectionStart, textLength), //
              Math.min(text.selectionEnd, textLength));
        }
      }

      // Stored before the editable is replaced so a re-entrant notification during replace sees
      // the new state as the baseline.
      current = text;

      if (!s.toString().equals(current.text)) {
        // Only replace the editable's contents when they actually changed.
        s.replace(0, s.length(), current.text);

        if (restartImeAfterScrubChange) {
          view.postRestartInput();
        }
      }

      // We need to guarantee the properties of current, so we re-test selection validity.
      current = new SelectableText(view.getText().toString(), //
          Math.min(current.selectionStart, view.getText().length()), //
          Math.min(current.selectionEnd, view.getText().length()));

      // The view's selection is only forced when some scrubber chose a caret position and it
      // differs, to avoid extra selection callbacks.
      if (userApplied //
          && (current.selectionStart != view.getSelectionStart()
          || current.selectionEnd != view.getSelectionEnd())) {
        view.setSelection(current.selectionStart, current.selectionEnd);
      }

      maybeSetCursorToEndOfDigits();
    } finally {
      // Cleared in finally so one throwing scrubber does not leave the watcher stuck and ignoring
      // every later edit.
      formatting = false;
    }
  }

  private void maybeSetCursorToEndOfDigits() {
    if (enforceCursorAtEndOfDigits) {
      int pos = current.text.length();
      // Walks back over trailing non-digits, e.g. "12.50 %" puts the caret at 5, right after the
      // last 0.
      while (pos > 0 && !Characters.isLatinDigit(current.text.charAt(pos - 1))) {
        pos--;
      }
      // Only set the position if we found a digit in the current input.
      if (pos > 0) {
        view.setSelection(pos, pos);
      }
    }
  }

  private static class ScrubberBridge implements SelectableTextScrubber {
    private final Scrubber scrubber;

    private ScrubberBridge(Scrubber scrubber) {
      this.scrubber = scrubber;
    }

    @Override public SelectableText scrub(SelectableText current, SelectableText next) {
      String text = scrubber.scrub(next.text);
      int textLength = text.length();
      // A caret at the end stays at the end even if scrubbing changes the length, so typing keeps
      // appending.
      if (next.cursorAtEndOfText()) {
        return new SelectableText(text, textLength, textLength);
      } else {
        return new SelectableText(text, // Clamp selection to the new length
                Math.min(next.selectionStart, textLength),
                Math.min(next.selectionEnd, textLength));
      }
    }
  }

  private static class InsertingScrubberBridge implements SelectableTextScrubber {
    private final InsertingScrubber insertingScrubber;

    private InsertingScrubberBridge(InsertingScrubber insertingScrubber) {
      this.insertingScrubber = insertingScrubber;
    }

    @Override public SelectableText scrub(SelectableText current, SelectableText nextText) {
      String text = insertingScrubber.scrub(current.text, nextText.text);
      // The single-argument SelectableText carries no caret, so the watcher keeps and clamps the
      // existing selection.
      return new SelectableText(text);
    }
  }
}
