/*
 * Stacks its children vertically and paints optional light-gray lines, one divider width thick,
 * across its full width at the top and bottom edges.
 */
package com.squareup.marin.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.LinearLayout;
import androidx.core.content.ContextCompat;
import com.squareup.sdk.reader.api.R;

/**
 * A vertical {@link LinearLayout} that draws divider lines along its top and bottom edges, as
 * set with {@link #setHorizontalBorders}.
 */
public class BorderedLinearLayout extends LinearLayout {
  private final Paint paint = new Paint();
  private final int width;
  private boolean top;
  private boolean bottom;

  public BorderedLinearLayout(Context context) {
    super(context);
    setOrientation(VERTICAL);
    setWillNotDraw(false);
    width = getResources().getDimensionPixelSize(R.dimen.marin_divider_width_1dp);
    paint.setColor(ContextCompat.getColor(context, R.color.marin_light_gray));
  }

  public void setHorizontalBorders(boolean top, boolean bottom) {
    this.top = top;
    this.bottom = bottom;
    // Redraws so the new borders appear without waiting for another layout change.
    invalidate();
  }

  @Override protected void dispatchDraw(Canvas canvas) {
    // Children are drawn first so the lines lie over them; with a 2px width and a 100px height,
    // the bottom line covers rows 98 to 100.
    super.dispatchDraw(canvas);
    if (top) canvas.drawRect(0, 0, getWidth(), width, paint);
    if (bottom) canvas.drawRect(0, getHeight() - width, getWidth(), getHeight(), paint);
  }
}
