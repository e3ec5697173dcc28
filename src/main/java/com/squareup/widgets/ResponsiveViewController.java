package com.squareup.widgets;

import android.content.Context;
import android.view.View;

/**
 * Keeps a responsive view's content from stretching across a wide screen: when the view is given
 * more than {@link #MAX_CONTENT_WIDTH_DP} it pads both sides equally so the content keeps that
 * width, centred. A view that is not responsive is left as it is.
 */
public final class ResponsiveViewController {
  static final int MAX_CONTENT_WIDTH_DP = 600;

  private final boolean responsive;
  private final View view;
  private final int maxContentWidth;

  public ResponsiveViewController(Context context, boolean responsive, View view) {
    this.responsive = responsive;
    this.view = view;
    this.maxContentWidth =
        Math.round(MAX_CONTENT_WIDTH_DP * context.getResources().getDisplayMetrics().density);
  }

  /** Call before the view measures itself with the same specs. */
  public void measure(int widthMeasureSpec, int heightMeasureSpec) {
    if (!responsive) return;
    int width = View.MeasureSpec.getSize(widthMeasureSpec);
    int side = Math.max(0, (width - maxContentWidth) / 2);
    if (view.getPaddingLeft() != side || view.getPaddingRight() != side) {
      view.setPadding(side, view.getPaddingTop(), side, view.getPaddingBottom());
    }
  }
}
