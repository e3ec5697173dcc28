package com.squareup.register.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * The tile shown for an item or discount that has no photo: a square in the item's colour with its
 * abbreviation in white, or a discount's square with a percent sign.
 */
public class ItemPlaceholderDrawable extends Drawable {
  /** The tile colour of an item without a colour of its own. */
  static final int DEFAULT_ITEM_COLOR = 0xFF9DA2A6;
  static final int DISCOUNT_COLOR = 0xFF2B7BC0;
  private static final int SIZE_DP = 64;

  private final Paint tilePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Rect textBounds = new Rect();
  private final String text;
  private final int size;

  ItemPlaceholderDrawable(Context context, String text, int color) {
    this.text = text == null ? "" : text;
    float density = context.getResources().getDisplayMetrics().density;
    size = Math.round(SIZE_DP * density);
    tilePaint.setColor(color);
    textPaint.setColor(Color.WHITE);
    textPaint.setTextAlign(Paint.Align.CENTER);
    textPaint.setTextSize(size * 0.35f);
    setBounds(0, 0, size, size);
  }

  /** The tile of an item, in its catalog colour (hex "RRGGBB", with or without '#'). */
  public static ItemPlaceholderDrawable forItem(String abbreviation, String color,
      Context context) {
    return new ItemPlaceholderDrawable(context, abbreviation, parseColor(color));
  }

  public static ItemPlaceholderDrawable forDiscount(Context context) {
    return new ItemPlaceholderDrawable(context, "%", DISCOUNT_COLOR);
  }

  static int parseColor(String color) {
    if (color == null) return DEFAULT_ITEM_COLOR;
    String hex = color.startsWith("#") ? color.substring(1) : color;
    if (hex.length() != 6) return DEFAULT_ITEM_COLOR;
    try {
      return 0xFF000000 | Integer.parseInt(hex, 16);
    } catch (NumberFormatException e) {
      return DEFAULT_ITEM_COLOR;
    }
  }

  @Override public int getIntrinsicWidth() {
    return size;
  }

  @Override public int getIntrinsicHeight() {
    return size;
  }

  @Override public void draw(Canvas canvas) {
    Rect bounds = getBounds();
    canvas.drawRect(bounds, tilePaint);
    if (text.isEmpty()) return;
    textPaint.getTextBounds(text, 0, text.length(), textBounds);
    canvas.drawText(text, bounds.exactCenterX(), bounds.exactCenterY() - textBounds.exactCenterY(),
        textPaint);
  }

  @Override public void setAlpha(int alpha) {
    tilePaint.setAlpha(alpha);
    textPaint.setAlpha(alpha);
    invalidateSelf();
  }

  @Override public void setColorFilter(ColorFilter colorFilter) {
    tilePaint.setColorFilter(colorFilter);
    textPaint.setColorFilter(colorFilter);
    invalidateSelf();
  }

  @Override public int getOpacity() {
    return PixelFormat.TRANSLUCENT;
  }
}
