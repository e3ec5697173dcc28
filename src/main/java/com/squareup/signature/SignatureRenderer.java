package com.squareup.signature;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import java.util.List;

/**
 * Draws a {@link Signature} into a bitmap as smooth strokes ({@link Spliner}'s curves), stroke by
 * stroke as it is signed, and redraws it whole at another size.
 */
public class SignatureRenderer {
  public enum SignatureState {
    CLEAR,
    STARTED_SIGNING,
    SIGNED,
  }

  /** Makes the bitmaps a signature is drawn into. */
  public interface BitmapProvider {
    Bitmap createSignatureBitmap(int width, int height);
  }

  private final Signature signature;
  private final float strokeWidth;
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private Bitmap bitmap;
  private Canvas canvas;
  private Spliner spliner;
  private Point lastPoint;
  private boolean glyphFinished;

  public SignatureRenderer(Signature signature, float strokeWidth) {
    this.signature = signature;
    this.strokeWidth = strokeWidth;
    paint.setColor(signature.getColor());
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(strokeWidth);
    paint.setStrokeCap(Paint.Cap.ROUND);
    paint.setStrokeJoin(Paint.Join.ROUND);
  }

  public static SignatureRenderer decode(String encoded, float strokeWidth) {
    return new SignatureRenderer(Signature.decode(encoded), strokeWidth);
  }

  /**
   * The renderer to use on a surface of this size, stroke width and colour: the same one when it
   * fits (drawing into a new bitmap when it has none), else the signature's strokes scaled to the
   * new size in a new renderer.
   */
  public static SignatureRenderer convertIfNecessary(SignatureRenderer renderer, int width,
      int height, float strokeWidth, int color, BitmapProvider bitmapProvider) {
    Signature old = renderer.signature;
    if (old.getWidth() == width && old.getHeight() == height
        && renderer.strokeWidth == strokeWidth && old.getColor() == color) {
      if (renderer.bitmap == null) renderer.setBitmap(bitmapProvider.createSignatureBitmap(width, height));
      return renderer;
    }
    float scaleX = old.getWidth() == 0 ? 1f : (float) width / old.getWidth();
    float scaleY = old.getHeight() == 0 ? 1f : (float) height / old.getHeight();
    Signature scaled = new Signature(width, height, color);
    for (List<Point> glyph : old.glyphs()) {
      scaled.startGlyph();
      for (Point p : glyph) scaled.extendGlyph(new Point(p.x * scaleX, p.y * scaleY, p.time));
    }
    SignatureRenderer converted = new SignatureRenderer(scaled, strokeWidth);
    converted.setBitmap(bitmapProvider.createSignatureBitmap(width, height));
    return converted;
  }

  public Signature getSignature() {
    return signature;
  }

  public float getStrokeWidth() {
    return strokeWidth;
  }

  public Bitmap getBitmap() {
    return bitmap;
  }

  /** Draws into this bitmap, the strokes so far first. */
  public void setBitmap(Bitmap bitmap) {
    this.bitmap = bitmap;
    canvas = new Canvas(bitmap);
    redraw();
  }

  public boolean hasGlyphs() {
    return signature.hasGlyphs();
  }

  public void startGlyph() {
    signature.startGlyph();
    spliner = new Spliner();
    lastPoint = null;
    glyphFinished = false;
  }

  /** Adds a point to the stroke; the point given after the stroke is finished ends it. */
  public void extendGlyph(float x, float y, long time) {
    Point point = new Point(x, y, time);
    signature.extendGlyph(point);
    if (spliner == null) spliner = new Spliner();
    if (canvas != null) draw(spliner, lastPoint, point);
    lastPoint = point;
    if (glyphFinished) spliner = null;
  }

  public void finishGlyph() {
    glyphFinished = true;
  }

  /** Asks the view to redraw where the stroke changed. */
  public void invalidateCurrentGlyph(View view) {
    if (spliner != null && spliner.isDirty()) {
      Rect dirty = new Rect(spliner.getDirtyRect());
      int inset = (int) Math.ceil(strokeWidth);
      dirty.inset(-inset, -inset);
      view.invalidate(dirty);
      spliner.resetDirty();
    } else {
      view.invalidate();
    }
  }

  /** Forgets the strokes and empties the bitmap. */
  public void clear() {
    signature.clear();
    spliner = null;
    lastPoint = null;
    if (bitmap != null) bitmap.eraseColor(Color.TRANSPARENT);
  }

  /** Lets the bitmap go; the strokes stay. */
  public void clearBitmap() {
    if (bitmap != null) bitmap.recycle();
    bitmap = null;
    canvas = null;
  }

  private void redraw() {
    bitmap.eraseColor(Color.TRANSPARENT);
    for (List<Point> glyph : signature.glyphs()) {
      Spliner strokeSpliner = new Spliner();
      Point previous = null;
      for (Point p : glyph) {
        draw(strokeSpliner, previous, p);
        previous = p;
      }
    }
  }

  /** A stroke's first point is a dot; later ones add the curve's new segment. */
  private void draw(Spliner strokeSpliner, Point previous, Point point) {
    int before = strokeSpliner.getBeziers().size();
    strokeSpliner.addPoint(point);
    List<Spliner.Bezier> beziers = strokeSpliner.getBeziers();
    if (beziers.size() > before) {
      beziers.get(beziers.size() - 1).draw(canvas, paint);
    } else if (previous == null) {
      canvas.drawPoint(point.x, point.y, paint);
    } else if (beziers.isEmpty()) {
      canvas.drawLine(previous.x, previous.y, point.x, point.y, paint);
    }
  }
}
