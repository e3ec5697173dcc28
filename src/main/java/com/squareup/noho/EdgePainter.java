/*
 * Draws solid bands along chosen sides of a host view, or of one of its child views, onto a Canvas
 * during drawing. The sides are a bit mask changed through addEdges, setEdges or clearEdges.
 * Width, color, blend mode, horizontal insets and inside or outside placement are mutable state
 * that both drawEdges and drawChildEdges read. drawEdges accepts only inside placement, while
 * drawChildEdges handles both.
 */
package com.squareup.noho;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;
import android.view.ViewGroup;

/** Helper for drawing edges in a {@link View#onDraw} method. */
public class EdgePainter {
  // Edge bit flags
  private static final int LEFT = 1;
  /**
   * Each flag is a distinct power of two so sides combine with OR; LEFT plus BOTTOM, for example,
   * is 9.
   */
  private static final int TOP = 2;
  private static final int RIGHT = 4;
  private static final int BOTTOM = 8;

  private final View hostView;
  private final Paint edgePaint;
  /**
   * Starts at 0, so nothing is drawn until edges are added or set.
   */
  private int sidesToPaint = 0;
  private boolean drawInside; //drawEdgeInside flag
  private int rightInset;
  private int leftInset;
  private int edgeWidth;

  public EdgePainter(View forView, int edgeWidth, int edgeColor) {
    this.hostView = forView;
    edgePaint = new Paint();
    edgePaint.setColor(edgeColor);
    this.edgeWidth = edgeWidth;
    this.drawInside = true;
    this.rightInset = 0;
    this.leftInset = 0;
  }

  public int getColor() {
    return edgePaint.getColor();
  }

  public void setColor(int color) {
    edgePaint.setColor(color);
  }

  public void drawEdgeOutside() {
    this.drawInside = false;
  }

  public void drawEdgeInside() {
    this.drawInside = true;
  }

  /**
   * The insets shorten only the top and bottom bands at their horizontal ends; left and right
   * bands always span the full height.
   */
  public void setHorizontalInsets(int leftInset, int rightInset) {
    this.leftInset = leftInset;
    this.rightInset = rightInset;
  }

  public void setRightInset(int rightInset) {
    this.rightInset = rightInset;
  }

  public int getEdgeWidth() {
    return edgeWidth;
  }

  public void setEdgeWidth(int edgeWidth) {
    this.edgeWidth = edgeWidth;
  }

  public void clearEmphasis() {
    edgePaint.setXfermode(null);
  }

  /**
   * MULTIPLY blends the edge color with the pixels already drawn instead of painting over them;
   * clearEmphasis removes the mode again.
   */
  public void setMultiply() {
    edgePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
  }

  public void addEdges(int edges) {
    // OR keeps sides already set, so adding the same side twice changes nothing.
    sidesToPaint |= edges;
  }

  public void clearEdges() {
    sidesToPaint = 0;
  }

  public int getEdges() {
    return sidesToPaint;
  }

  public void setEdges(int edges) {
    sidesToPaint = edges;
  }

  public void drawEdges(Canvas canvas) {
    if (!drawInside) {
      // Throws whenever drawEdgeOutside was the last placement call, even if no sides are set.
      throw new IllegalStateException("Can only drawEdges on the inside!");
    }
    if (hostView.getVisibility() != View.VISIBLE) {
      return;
    }
    int w = hostView.getWidth();
    int h = hostView.getHeight();
    canvas.save();
    // Shifting by the scroll offsets keeps the bands on the visible area of a scrolled view
    // instead of moving with its content.
    canvas.translate(hostView.getScrollX(), hostView.getScrollY());
    if ((sidesToPaint & LEFT) != 0) {
      canvas.drawRect(0, 0, edgeWidth, h, edgePaint);
    }
    if ((sidesToPaint & TOP) != 0) {
      // With w=100, leftInset=10, rightInset=5 and edgeWidth=2, the top band covers x 10 to 95 and
      // y 0 to 2.
      canvas.drawRect(leftInset, 0, w - rightInset, edgeWidth, edgePaint);
    }
    if ((sidesToPaint & RIGHT) != 0) {
      canvas.drawRect(w - edgeWidth, 0, w, h, edgePaint);
    }
    if ((sidesToPaint & BOTTOM) != 0) {
      canvas.drawRect(leftInset, h - edgeWidth, w - rightInset, h, edgePaint);
    }
    canvas.restore();
  }

  public void drawChildEdges(Canvas canvas, View forwardedView) {
    if (forwardedView == hostView) {
      throw new IllegalArgumentException("It's gonna look bad, call `drawEdges()` instead!");
    }
    if (!(hostView instanceof ViewGroup)) {
      throw new IllegalStateException("hostView must be a ViewGroup if it allegedly has children.");
    }
    ViewGroup parent = (ViewGroup) hostView;

    if (forwardedView.getVisibility() != View.VISIBLE) {
      return;
    }
    // The child's bounds are converted into host coordinates; unlike drawEdges, the canvas is
    // neither saved, translated for scroll nor restored here.
    int l = Views.getLeftRelativeToHost(forwardedView, parent);
    int t = Views.getTopRelativeToHost(forwardedView, parent);
    int r = Views.getRightRelativeToHost(forwardedView, parent);
    int b = Views.getBottomRelativeToHost(forwardedView, parent);
    int el; // edge left
    int er; // edge right
    int et; // edge top
    int eb; // edge bottom
    if (Edges.hasEdge(sidesToPaint, LEFT)) {
      if (drawInside) {
        el = l;
        er = l + edgeWidth;
      } else {
        // Outside placement puts the band just beyond the child's bounds: with l=20 and
        // edgeWidth=3 it spans 17 to 20 instead of 20 to 23.
        el = l - edgeWidth;
        er = l;
      }
      canvas.drawRect(el, t, er, b, edgePaint);
    }

    if (Edges.hasEdge(sidesToPaint, TOP)) {
      if (drawInside) {
        et = t;
        eb = t + edgeWidth;
      } else {
        et = t - edgeWidth;
        eb = t;
      }
      canvas.drawRect(l + leftInset, et, r - rightInset, eb, edgePaint);
    }
    if (Edges.hasEdge(sidesToPaint, RIGHT)) {
      if (drawInside) {
        el = r - edgeWidth;
        er = r;
      } else {
        el = r;
        er = r + edgeWidth;
      }
      canvas.drawRect(el, t, er, b, edgePaint);
    }
    if (Edges.hasEdge(sidesToPaint, BOTTOM)) {
      if (drawInside) {
        eb = b;
        et = b - edgeWidth;
      } else {
        et = b;
        eb = b + edgeWidth;
      }
      canvas.drawRect(l + leftInset, et, r - rightInset, eb, edgePaint);
    }
  }
}
