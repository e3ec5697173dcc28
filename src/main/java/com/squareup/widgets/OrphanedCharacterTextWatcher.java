package com.squareup.widgets;

import android.text.Editable;
import android.widget.TextView;
import com.squareup.text.EmptyTextWatcher;

/**
 * Keeps a one-character last word (such as a closing "?" set apart by a space) on the line of the
 * word before it, by making the space before it a no-break space.
 */
public class OrphanedCharacterTextWatcher extends EmptyTextWatcher {
  private static final char NO_BREAK_SPACE = '\u00A0';

  private final TextView textView;

  public OrphanedCharacterTextWatcher(TextView textView) {
    this.textView = textView;
  }

  @Override public void afterTextChanged(Editable text) {
    if (text == null) return;
    int end = text.length();
    while (end > 0 && Character.isWhitespace(text.charAt(end - 1))) end--;
    int space = end - 2;
    if (space <= 0 || text.charAt(space) != ' ') return;
    if (Character.isWhitespace(text.charAt(space - 1))) return;
    text.replace(space, space + 1, String.valueOf(NO_BREAK_SPACE));
  }
}
