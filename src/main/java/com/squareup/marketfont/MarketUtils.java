package com.squareup.marketfont;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannedString;
import android.util.AttributeSet;
import android.widget.TextView;

import com.squareup.sdk.reader.api.R;

public final class MarketUtils {

  /**
   * Returned by the lookups when an attribute is absent; never a valid Weight ordinal.
   */
  private static final int ATTR_NOT_FOUND = -1;

  private MarketUtils() {
  }

  public static MarketFont.Weight getWeight(Context context, AttributeSet attrs,
      int[] marketStyleable, int marketWeightAttrIndex, int defStyle) {
    int weightValue = getWeightFromStyles(context, attrs, marketStyleable, marketWeightAttrIndex, defStyle);
    int typefaceWeightValue = getMarketWeightFromTextAppearance(context, attrs, defStyle);
    // Only one source may set the weight, so a conflict fails fast rather than picking one.
    if (weightValue != ATTR_NOT_FOUND && typefaceWeightValue != ATTR_NOT_FOUND) {
      throw new IllegalStateException("marketWeight and weight cannot both be set for the same view.");
    } else if (weightValue == ATTR_NOT_FOUND && typefaceWeightValue == ATTR_NOT_FOUND) {
      return MarketFont.Weight.DEFAULT;
    }
    if (weightValue == ATTR_NOT_FOUND) {
      weightValue = typefaceWeightValue;
    }
    // The integer is an ordinal into Weight; a value past 3 throws ArrayIndexOutOfBoundsException.
    return MarketFont.Weight.values()[weightValue];
  }

  public static void setTextViewTypeface(TextView view, MarketFont.Weight weight) {
    // Skipped in the layout editor's edit mode, where the raw font resources are not loaded.
    if (view.isInEditMode()) {
      return;
    }
    Context context = view.getContext();
    // The factory must be installed before text is set so that spanned text gets Market spans.
    view.setSpannableFactory(new MarketSpannableFactory(context, weight));
    // Passing the current typeface keeps bold or italic set by XML or a text appearance.
    Typeface tf = MarketTypeface.getTypeface(context, weight, view.getTypeface());
    view.setTypeface(tf);
    configureOptimalPaintFlags(view.getPaint());
  }

  public static void configureOptimalPaintFlags(final Paint paint) {
    // Adds anti-aliasing and subpixel positioning while keeping the paint's existing flags.
    paint.setFlags(paint.getFlags() // default flags
        | Paint.ANTI_ALIAS_FLAG
        | Paint.SUBPIXEL_TEXT_FLAG
    );
  }

  /**
   * Promotes a {@link TextView.BufferType#NORMAL} buffer type to
   * {@link TextView.BufferType#SPANNABLE} when the text is a {@link SpannedString},
   * so that the view's spannable factory gets to replace its style spans.
   */
  public static TextView.BufferType ensureSpannableTextType(CharSequence text, TextView.BufferType type) {
    // With NORMAL, a SpannedString would skip the spannable factory and keep its StyleSpans.
    if (type == TextView.BufferType.NORMAL) {
      // Only the internal classes used by XML layouts need to be handled
      if (text instanceof SpannedString) {
        type = TextView.BufferType.SPANNABLE;
      }
    }
    return type;
  }

  private static final int[] ANDROID_ATTR_TEXT_APPEARANCE = new int[] {android.R.attr.textAppearance };

  private static final int[] MARKET_WEIGHT_ATTR = new int[] { R.attr.marketWeight };

  private static int getWeightFromStyles(Context context, AttributeSet attrs, int[] marketStyleable,
      int marketWeightAttrIndex, int defStyle) {
    int value = ATTR_NOT_FOUND;
    // defStyle makes theme and style defaults count as set, not only attributes written in the
    // layout.
    TypedArray a = context.obtainStyledAttributes(attrs, marketStyleable, defStyle, 0);
    try {
      value = a.getInteger(marketWeightAttrIndex, ATTR_NOT_FOUND);
    } finally {
      a.recycle();
    }
    return value;
  }

  private static int getMarketWeightFromTextAppearance(final Context context, final AttributeSet attrs,
      final int defStyle) {
    int value = ATTR_NOT_FOUND;
    final TypedArray ap = context.obtainStyledAttributes(attrs, ANDROID_ATTR_TEXT_APPEARANCE, defStyle, 0);
    // Absent textAppearance gives ATTR_NOT_FOUND as the resource ID, in which case the style
    // lookup is skipped.
    if (ap != null) {
      int appearanceId;
      try {
        // Retrieve the style resource ID.
        appearanceId = ap.getResourceId(0, ATTR_NOT_FOUND);
      } finally {
        // The array is recycled before the second obtainStyledAttributes call, so it is never
        // reused.
        ap.recycle();
      }
      // Retrieve an array of attributes as they would appear if set directly on the View.
      final TypedArray a = appearanceId == ATTR_NOT_FOUND
          ? null : context.obtainStyledAttributes(appearanceId, MARKET_WEIGHT_ATTR);
      if (a != null) {
        try {
          value = a.getInteger(0, ATTR_NOT_FOUND);
        } finally {
          a.recycle();
        }
      }
    }
    return value;
  }

}
