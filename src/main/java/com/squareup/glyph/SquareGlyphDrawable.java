/*
 * Paints a glyph as one filled, anti-aliased shape in a single colour. Builder collects the glyph
 * and colour and turns the glyph's dp size into pixels, which the drawable reports as both
 * intrinsic width and height; draw then fits the shape to whatever bounds it is given. setColor,
 * setAlpha and setColorFilter each change the one shared Paint and call invalidateSelf so the
 * drawable is redrawn.
 */
package com.squareup.glyph;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/** Draws a {@link GlyphTypeface.Glyph} in one colour, as the solid placeholder shape of the glyph. */
public class SquareGlyphDrawable extends Drawable {
  private final GlyphTypeface.Glyph glyph;
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  /**
   * Used as both intrinsic width and height, so the drawable is square at its natural size.
   */
  private final int size;

  /**
   * Package-private: outside this package a drawable is made through Builder, which works out
   * size.
   */
  SquareGlyphDrawable(GlyphTypeface.Glyph glyph, int color, int size) {
    this.glyph = glyph;
    this.size = size;
    paint.setColor(color);
    paint.setStyle(Paint.Style.FILL);
  }

  public GlyphTypeface.Glyph getGlyph() {
    return glyph;
  }

  public void setColor(int color) {
    paint.setColor(color);
    invalidateSelf();
  }

  @Override public void draw(Canvas canvas) {
    Rect b = getBounds();
    float w = b.width();
    float h = b.height();
    switch (glyph.shape) {
      case CIRCLE:
        // The radius is half the shorter side, so in 48 by 32 bounds it is 16 and the circle stays
        // inside.
        canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), Math.min(w, h) / 2f, paint);
        break;
      case CARD:
        // Full width, with a sixth of the height dropped top and bottom: in 48 by 48 bounds the
        // card spans 8 to 40 vertically, with corners of radius 4.8.
        canvas.drawRoundRect(b.left, b.top + h / 6f, b.right, b.bottom - h / 6f, h / 10f, h / 10f, paint);
        break;
      case TRIANGLE: {
        // A new Path is made on each draw; apex at the top centre, base along the bottom edge.
        Path path = new Path();
        path.moveTo(b.exactCenterX(), b.top);
        path.lineTo(b.right, b.bottom);
        path.lineTo(b.left, b.bottom);
        path.close();
        canvas.drawPath(path, paint);
        break;
      }
      case CROSS:
        // Each bar is a quarter of the side thick: in 24 by 24 bounds the horizontal bar runs from
        // 9 to 15 (centre 12 plus or minus 3).
        canvas.drawRect(b.left, b.exactCenterY() - h / 8f, b.right, b.exactCenterY() + h / 8f, paint);
        canvas.drawRect(b.exactCenterX() - w / 8f, b.top, b.exactCenterX() + w / 8f, b.bottom, paint);
        break;
      // Reached by RECTANGLE, which fills the whole bounds.
      default:
        canvas.drawRect(b, paint);
    }
  }

  @Override public int getIntrinsicWidth() {
    return size;
  }

  @Override public int getIntrinsicHeight() {
    return size;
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
    // Reported as translucent whatever the colour or shape.
    return PixelFormat.TRANSLUCENT;
  }

  /** Builds a glyph drawable: the glyph, and its colour given as a value or a colour resource. */
  public static class Builder {
    private final Resources resources;
    private GlyphTypeface.Glyph glyph;
    /**
     * Opaque black unless color or colorId sets another; the last of the two called wins.
     */
    private int color = 0xFF000000;

    public Builder(Resources resources) {
      this.resources = resources;
    }

    public Builder glyph(GlyphTypeface.Glyph glyph) {
      this.glyph = glyph;
      return this;
    }

    public Builder color(int color) {
      this.color = color;
      return this;
    }

    @SuppressWarnings("deprecation")
    public Builder colorId(int colorId) {
      // Reads the resource colour at once, through the deprecated Resources.getColor(int).
      this.color = resources.getColor(colorId);
      return this;
    }

    public SquareGlyphDrawable build() {
      // The glyph is required; the colour has a default.
      if (glyph == null) throw new IllegalStateException("glyph == null");
      // For example, a 32 dp card glyph on a density of 1.5 gives round(48.0) = 48 pixels.
      int size = Math.round(glyph.sizeDp * resources.getDisplayMetrics().density);
      return new SquareGlyphDrawable(glyph, color, size);
    }
  }
}
