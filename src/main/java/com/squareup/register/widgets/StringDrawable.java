package com.squareup.register.widgets;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * A drawable of a short text in one colour with a soft shadow, sized to the text, as a field
 * shows it at its end (e.g. the mark of a field whose value is not valid).
 */
public class StringDrawable extends Drawable {
  private final String text;
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Rect textBounds = new Rect();
  private final int padding;

  /**
   * @param shadowRadius blur radius of the shadow drawn under the text
   * @param shadowFudge room kept around the text so that the shadow is not cut off
   */
  public StringDrawable(String text, float textSize, Typeface typeface, int color,
      float shadowRadius, float shadowFudge) {
    this.text = text;
    paint.setTextSize(textSize);
    paint.setTypeface(typeface);
    paint.setColor(color);
    paint.setTextAlign(Paint.Align.CENTER);
    paint.setShadowLayer(shadowRadius, 0, shadowFudge, 0x80000000);
    paint.getTextBounds(text, 0, text.length(), textBounds);
    padding = (int) Math.ceil(shadowRadius + shadowFudge);
    setBounds(0, 0, getIntrinsicWidth(), getIntrinsicHeight());
  }

  @Override public int getIntrinsicWidth() {
    return textBounds.width() + 2 * padding;
  }

  @Override public int getIntrinsicHeight() {
    return textBounds.height() + 2 * padding;
  }

  @Override public void draw(Canvas canvas) {
    Rect bounds = getBounds();
    float baseline = bounds.exactCenterY() - textBounds.exactCenterY();
    canvas.drawText(text, bounds.exactCenterX(), baseline, paint);
  }

  @Override public void setAlpha(int alpha) {
    paint.setAlpha(alpha);
    invalidateSelf();
  }

  @Override public void setColorFilter(ColorFilter colorFilter) {
    paint.setColorFilter(colorFilter);
    invalidateSelf();
  }

  @Override public int getOpacity() {
    return PixelFormat.TRANSLUCENT;
  }
}
