package com.squareup.widgets;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Draws its text at a proportion of the surrounding text size, raised so that its top lines up with
 * the top of the full-size text (as a currency sign beside a large amount).
 */
public class TopAlignRelativeSizeSpan extends MetricAffectingSpan {
  private final float proportion;

  public TopAlignRelativeSizeSpan(float proportion) {
    this.proportion = proportion;
  }

  @Override public void updateDrawState(TextPaint paint) {
    apply(paint);
  }

  @Override public void updateMeasureState(TextPaint paint) {
    apply(paint);
  }

  private void apply(TextPaint paint) {
    float fullAscent = paint.ascent();
    paint.setTextSize(paint.getTextSize() * proportion);
    // Both ascents are negative; moving the baseline up by their difference aligns the tops.
    paint.baselineShift += (int) (fullAscent - paint.ascent());
  }
}
