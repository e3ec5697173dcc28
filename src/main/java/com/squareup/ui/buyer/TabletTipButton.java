/*
 * Builds its two centred text lines in code, stacked vertically, and toggles the second line's
 * visibility according to which setText overload is used.
 */
package com.squareup.ui.buyer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A tablet tip option: the main line (e.g. "15%") over an optional smaller second line (e.g. the
 * amount it comes to).
 */
public class TabletTipButton extends LinearLayout {
  private final TextView topLine;
  private final TextView bottomLine;

  public TabletTipButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(VERTICAL);
    setGravity(Gravity.CENTER);
    topLine = new TextView(context);
    bottomLine = new TextView(context);
    topLine.setGravity(Gravity.CENTER);
    bottomLine.setGravity(Gravity.CENTER);
    addView(topLine);
    addView(bottomLine);
    // Hidden from the start, so a button with one line stays centred on that line alone.
    bottomLine.setVisibility(GONE);
  }

  public void setText(CharSequence top) {
    topLine.setText(top);
    // Hides the second line again, so an amount left by an earlier two-line call never shows under
    // new single-line text.
    bottomLine.setVisibility(GONE);
  }

  public void setText(CharSequence top, CharSequence bottom) {
    topLine.setText(top);
    bottomLine.setText(bottom);
    bottomLine.setVisibility(VISIBLE);
  }
}
