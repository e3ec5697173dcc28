/*
 * Typeface lookups for the Market font: the shorter overloads fill in defaults (REGULAR weight, no
 * source typeface, no style) and the last maps weight and style to a raw resource via
 * MarketFont.Weight before loading it.
 */
package com.squareup.marketfont;

import android.content.Context;
import android.graphics.Typeface;

public final class MarketTypeface {

  public static Typeface getTypeface(Context context) {
    return getTypeface(context, MarketFont.Weight.DEFAULT);
  }

  public static Typeface getTypeface(Context context, MarketFont.Weight weight) {
    return getTypeface(context, weight, null);
  }

  public static Typeface getTypeface(Context context, MarketFont.Weight weight, Typeface from) {
    // A null source typeface gives plain upright text.
    boolean makeBold = from != null && from.isBold();
    boolean makeItalic = from != null && from.isItalic();
    return getTypeface(context, weight, makeBold, makeItalic);
  }

  public static Typeface getTypeface(Context context, MarketFont.Weight weight, boolean makeBold,
      boolean makeItalic) {
    int resourceId = MarketFont.Weight.resourceIdFor(weight, makeBold, makeItalic);
    return FontsCompatKt.getFont(context, resourceId);
  }

}
