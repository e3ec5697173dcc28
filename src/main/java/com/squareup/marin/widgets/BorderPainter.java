package com.squareup.marin.widgets;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import androidx.annotation.DimenRes;
import androidx.core.content.ContextCompat;
import com.squareup.noho.Edges;
import com.squareup.sdk.reader.api.R;

/**
 * Draws divider lines along the sides of a view's children: the sides added with
 * {@link #addBorder} (bit flags of {@link Edges}: 1 left, 2 top, 4 right, 8 bottom), as wide as the
 * given dimension, in the light gray of the dividers.
 */
public class BorderPainter {
  private final Paint paint = new Paint();
  private final int width;
  private int borders;

  public BorderPainter(View view, @DimenRes int widthId) {
    width = view.getResources().getDimensionPixelSize(widthId);
    paint.setColor(ContextCompat.getColor(view.getContext(), R.color.marin_light_gray));
  }

  public void clearBorders() {
    borders = 0;
  }

  public void addBorder(int edges) {
    borders |= edges;
  }

  /** Draws the borders along {@code child}'s bounds, in its parent's coordinates. */
  public void drawChildBorders(Canvas canvas, View child) {
    int left = child.getLeft();
    int top = child.getTop();
    int right = child.getRight();
    int bottom = child.getBottom();
    if (Edges.hasEdge(borders, 1)) canvas.drawRect(left, top, left + width, bottom, paint);
    if (Edges.hasEdge(borders, 2)) canvas.drawRect(left, top, right, top + width, paint);
    if (Edges.hasEdge(borders, 4)) canvas.drawRect(right - width, top, right, bottom, paint);
    if (Edges.hasEdge(borders, 8)) canvas.drawRect(left, bottom - width, right, bottom, paint);
  }
}
