package com.squareup.text;

import android.content.res.Resources;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;

/** Text size helpers. */
public final class Fonts {
  private Fonts() {
  }

  /**
   * The largest whole text size between {@code minSize} and {@code maxSize} at which {@code text}
   * drawn with {@code paint} fits in {@code width}; {@code minSize} when even that is too wide.
   * The paint is left as it was.
   */
  public static int getFittedTextSize(Paint paint, CharSequence text, float width, float minSize,
      float maxSize) {
    Paint measure = new Paint(paint);
    int low = (int) Math.ceil(minSize);
    int high = (int) maxSize;
    int fitted = (int) minSize;
    while (low <= high) {
      int mid = (low + high) >>> 1;
      measure.setTextSize(mid);
      if (measure.measureText(text, 0, text.length()) <= width) {
        fitted = mid;
        low = mid + 1;
      } else {
        high = mid - 1;
      }
    }
    return fitted;
  }

  /**
   * The string {@code stringId} with each blank line between its sections shrunk to the height
   * of the dimension {@code spacingId}, so sections stand apart by that space.
   */
  public static CharSequence addSectionBreaks(Resources res, int stringId, int spacingId) {
    String text = res.getString(stringId);
    SpannableString spannable = new SpannableString(text);
    int size = res.getDimensionPixelSize(spacingId);
    for (int i = text.indexOf("\n\n"); i >= 0; i = text.indexOf("\n\n", i + 2)) {
      spannable.setSpan(new AbsoluteSizeSpan(size), i + 1, i + 2, 0);
    }
    return spannable;
  }
}
