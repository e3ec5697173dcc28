package com.squareup.text;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/** Draws digits with equal widths (tabular figures), so that amounts line up in columns. */
public class TabularSpan extends MetricAffectingSpan {
  private static final String TABULAR_FIGURES = "tnum";

  @Override public void updateDrawState(TextPaint paint) {
    apply(paint);
  }

  @Override public void updateMeasureState(TextPaint paint) {
    apply(paint);
  }

  private static void apply(TextPaint paint) {
    paint.setFontFeatureSettings(TABULAR_FIGURES);
  }
}
