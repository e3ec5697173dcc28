package com.squareup.text;

import android.text.Editable;
import android.view.View;

/**
 * Moves the focus from a field to the next one once the field holds its full length, as the
 * card editors do from expiration to CVV to postal code.
 */
public class AutoAdvanceTextWatcher extends EmptyTextWatcher {
  private final boolean compact;
  private final View current;
  private View next;
  private int length;

  public AutoAdvanceTextWatcher(boolean compact, View current, View next, int length) {
    this.compact = compact;
    this.current = current;
    this.next = next;
    this.length = length;
  }

  public void setLength(int length) {
    this.length = length;
  }

  /** Null stops advancing. */
  public void setNextView(View next) {
    this.next = next;
  }

  @Override public void afterTextChanged(Editable editable) {
    // Only typing advances: text set while the field has no focus leaves the focus where it is.
    if (editable.length() >= length && current.hasFocus()) {
      focusNextView(current, next, compact);
    }
  }

  /**
   * Focuses {@code to}; in a compact editor, where the fields share one line and some are hidden,
   * only when it is shown.
   */
  public static void focusNextView(View from, View to, boolean compact) {
    if (to == null || (compact && !to.isShown())) return;
    to.requestFocus();
  }
}
