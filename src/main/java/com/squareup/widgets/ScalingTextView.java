/*
 * Fits text by trial layout. On each measure pass with a bounded width, it steps down one pixel at
 * a time from the size set when the view was built, until a StaticLayout of the text stays within
 * the line limit and the width. It applies that size before the normal measurement. The minimum
 * defaults to the starting size, so without the minTextSize attribute or a setMinTextSize call the
 * text never shrinks.
 */
package com.squareup.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import androidx.appcompat.widget.AppCompatTextView;
import com.squareup.sdk.reader.api.R;

/**
 * A text view that shrinks its text, down to {@link #setMinTextSize its minimum size}, until the
 * text fits its width in its maximum number of lines.
 */
public class ScalingTextView extends AppCompatTextView {
  private final float maxTextSize;
  private float minTextSize;

  public ScalingTextView(Context context) {
    this(context, null);
  }

  public ScalingTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // The ceiling is taken once, here; later outside setTextSize calls do not raise or lower it.
    maxTextSize = getTextSize();
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScalingTextView);
    minTextSize = a.getDimension(R.styleable.ScalingTextView_minTextSize, maxTextSize);
    a.recycle();
  }

  public void setMinTextSize(float minTextSize) {
    this.minTextSize = minTextSize;
    requestLayout();
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width = MeasureSpec.getSize(widthMeasureSpec) - getCompoundPaddingLeft()
        - getCompoundPaddingRight();
    // An UNSPECIFIED width, or no width left after padding, skips fitting and keeps the current
    // size.
    if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED && width > 0) {
      float size = fittingTextSize(width);
      // The size is set only when it changes, since setting it asks for another layout.
      if (size != getTextSize()) super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  /** The largest size from the maximum down to the minimum at which the text fits [width]. */
  private float fittingTextSize(int width) {
    // Values below 1 count as one line.
    int maxLines = getMaxLines() < 1 ? 1 : getMaxLines();
    // The trials use a copy, so the view's own paint keeps its size until the result is applied.
    TextPaint paint = new TextPaint(getPaint());
    CharSequence text = getText();
    float size = maxTextSize;
    while (size > minTextSize) {
      paint.setTextSize(size);
      StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
          .setAlignment(Layout.Alignment.ALIGN_NORMAL)
          .build();
      boolean fits = layout.getLineCount() <= maxLines;
      for (int line = 0; fits && line < layout.getLineCount(); line++) {
        fits = layout.getLineWidth(line) <= width;
      }
      if (fits) return size;
      // For example, with max 40 and min 30.5, the trials go 40, 39, … 31, then the size clamps to
      // 30.5, the loop ends, and the minimum is returned untested.
      size = Math.max(minTextSize, size - 1);
    }
    return minTextSize;
  }
}
