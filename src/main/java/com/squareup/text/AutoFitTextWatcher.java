package com.squareup.text;

import android.text.Editable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Shrinks a text view's text, from the size it had when this watcher was made down to half of it,
 * until the text fits the view's width.
 */
public class AutoFitTextWatcher implements TextWatcher {
  private final TextView view;
  private final float maxTextSize;
  private final float minTextSize;

  public AutoFitTextWatcher(TextView view) {
    this.view = view;
    this.maxTextSize = view.getTextSize();
    this.minTextSize = maxTextSize / 2;
  }

  @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override public void afterTextChanged(Editable s) {
    int available = view.getWidth() - view.getCompoundPaddingLeft() - view.getCompoundPaddingRight();
    if (available <= 0) return;
    TextPaint paint = new TextPaint(view.getPaint());
    String text = s.toString();
    float size = maxTextSize;
    paint.setTextSize(size);
    while (size > minTextSize && paint.measureText(text) > available) {
      size = Math.max(minTextSize, size - 1);
      paint.setTextSize(size);
    }
    view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
  }
}
