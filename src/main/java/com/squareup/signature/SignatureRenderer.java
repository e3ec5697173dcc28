package com.squareup.signature;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import java.util.List;

/**
 * Draws a {@link Signature} into a bitmap as it is written: each stroke's points become a smooth
 * curve ({@link Spliner}), drawn as they arrive so only the part of the view they touch is
 * redrawn.
 */
public class SignatureRenderer {
  /** How far the buyer has got with signing. */
  public enum SignatureState {
    CLEAR, STARTED_SIGNING, SIGNED
  }

  /** Gives the bitmap a signature is drawn into, at the signing surface's size. */
  public interface BitmapProvider {
    Bitmap createSignatureBitmap(int width, int height);
  }

  private final Signature signature;
  private final float strokeWidth;
  private final Paint paint;
  private Bitmap bitmap;
  private Canvas canvas;
  private Spliner currentSpliner;
  private int drawnBeziers;

  public SignatureRenderer(Signature signature, float strokeWidth) {
    this.signature = signature;
    this.strokeWidth = strokeWidth;
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeCap(Paint.Cap.ROUND);
    paint.setStrokeJoin(Paint.Join.ROUND);
    paint.setStrokeWidth(strokeWidth);
    paint.setColor(signature.color);
  }

  public Signature getSignature() {
    return signature;
  }

  public float getStrokeWidth() {
    return strokeWidth;
  }

  public boolean hasGlyphs() {
    return !signature.getGlyphs().isEmpty();
  }

  public Bitmap getBitmap() {
    return bitmap;
  }

  /** Draws into {@code bitmap} from now on, with every stroke so far drawn into it first. */
  public void setBitmap(Bitmap bitmap) {
    this.bitmap = bitmap;
    canvas = bitmap == null ? null : new Canvas(bitmap);
    if (canvas == null) return;
    for (List<Point> glyph : signature.getGlyphs()) {
      Spliner spliner = new Spliner();
      for (Point p : glyph) spliner.addPoint(p);
      for (Spliner.Bezier bezier : spliner.getBeziers()) bezier.draw(canvas, paint);
    }
  }

  /** Lets go of the bitmap (the strokes stay). */
  public void clearBitmap() {
    if (bitmap != null) bitmap.recycle();
    bitmap = null;
    canvas = null;
  }

  /** Drops every stroke and blanks the bitmap. */
  public void clear() {
    signature.clear();
    currentSpliner = null;
    if (bitmap != null && !bitmap.isRecycled()) bitmap.eraseColor(Color.TRANSPARENT);
  }

  public void startGlyph() {
    signature.startGlyph();
    currentSpliner = new Spliner();
    drawnBeziers = 0;
  }

  public void extendGlyph(float x, float y, long time) {
    Point point = new Point(x, y, time);
    signature.extendGlyph(point);
    if (currentSpliner == null) {
      currentSpliner = new Spliner();
      drawnBeziers = 0;
    }
    currentSpliner.addPoint(point);
  }

  /** The stroke is done; a point added after it still belongs to it. */
  public void finishGlyph() {
  }

  /** Draws the current stroke's new curves and redraws the part of {@code view} they cover. */
  public void invalidateCurrentGlyph(View view) {
    if (currentSpliner == null) return;
    List<Spliner.Bezier> beziers = currentSpliner.getBeziers();
    if (canvas != null) {
      for (int i = drawnBeziers; i < beziers.size(); i++) beziers.get(i).draw(canvas, paint);
    }
    drawnBeziers = beziers.size();
    if (currentSpliner.isDirty()) {
      Rect dirty = new Rect(currentSpliner.getDirtyRect());
      int inset = (int) Math.ceil(strokeWidth);
      dirty.inset(-inset, -inset);
      view.invalidate(dirty);
      currentSpliner.resetDirty();
    } else {
      view.invalidate();
    }
  }

  /**
   * The renderer to use on a surface of this size, stroke and colour: the same one when they
   * match and it has a bitmap, else one with the strokes scaled to the new size in a new bitmap.
   */
  public static SignatureRenderer convertIfNecessary(SignatureRenderer renderer, int width,
      int height, float strokeWidth, int color, BitmapProvider bitmapProvider) {
    Signature signature = renderer.signature;
    if (signature.width == width && signature.height == height
        && renderer.strokeWidth == strokeWidth && signature.color == color
        && renderer.bitmap != null) {
      return renderer;
    }
    Signature converted = signature.scaledTo(width, height);
    SignatureRenderer result = new SignatureRenderer(
        signature.color == color ? converted : recolored(converted, color), strokeWidth);
    result.setBitmap(bitmapProvider.createSignatureBitmap(width, height));
    return result;
  }

  public static SignatureRenderer decode(String encoded, float strokeWidth) {
    return new SignatureRenderer(Signature.decode(encoded), strokeWidth);
  }

  private static Signature recolored(Signature signature, int color) {
    Signature result = new Signature(signature.width, signature.height, color);
    for (List<Point> glyph : signature.getGlyphs()) {
      result.startGlyph();
      for (Point p : glyph) result.extendGlyph(p);
    }
    return result;
  }
}
