/*
 * Spannable factory that views install with their Market weight; for spannable input, every
 * StyleSpan is swapped for a Market span over the same range, built from the stored weight and the
 * span's bold/italic style.
 */
package com.squareup.marketfont;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;

public final class MarketSpannableFactory extends Spannable.Factory {
  private final Context context;
  private final MarketFont.Weight weight;

  public MarketSpannableFactory(Context context, MarketFont.Weight weight) {
    this.context = context;
    this.weight = weight;
  }

  @Override public Spannable newSpannable(CharSequence source) {
    if (source instanceof Spannable) {
      // Copy the spannable so that we don't modify the loaded resource.
      SpannableStringBuilder builder = new SpannableStringBuilder(source);
      Spannable spannable = (Spannable) source;
      StyleSpan[] styleSpans = spannable.getSpans(0, spannable.length(), StyleSpan.class);
      for (StyleSpan styleSpan : styleSpans) {
        int start = spannable.getSpanStart(styleSpan);
        int end = spannable.getSpanEnd(styleSpan);
        // Start and end come from the source, and the builder holds the same span objects, so
        // removing it here leaves the source's spans untouched.
        builder.removeSpan(styleSpan);
        builder.setSpan(MarketSpanKt.marketSpanFor(context, weight, styleSpan.getStyle()), start, end, 0);
      }
      return builder;
    } else {
      return super.newSpannable(source);
    }
  }
}
