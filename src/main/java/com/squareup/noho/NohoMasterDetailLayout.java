/*
 * Splits its area between its first child, the master, and its second, the detail. When the master
 * is visible it gets 30% of the width minus a 1dp divider, the detail gets the remaining 70%, and
 * onDraw paints the divider in the gap. When the master is not visible the detail fills the whole
 * layout. Both children are cached in onFinishInflate, so the layout must be inflated with at
 * least two children.
 */
package com.squareup.noho;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.sdk.reader.api.R;

public class NohoMasterDetailLayout extends ViewGroup {

  private static final int DIVIDER_WIDTH_DP = 1;
  private static final float MASTER_COL_RATIO = 0.3f;

  private View masterView;
  private View detailView;
  private Paint dividerPaint;
  private int dividerWidth;

  public NohoMasterDetailLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    Resources res = getResources();

    // For example, 1dp at 480 dpi rounds to 3 px.
    dividerWidth = Views.dpToPxRounded(DIVIDER_WIDTH_DP, res.getDisplayMetrics().densityDpi);
    dividerPaint = new Paint();
    dividerPaint.setColor(res.getColor(R.color.noho_divider_hairline));

    setWillNotDraw(false);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();

    // Children added after inflation are not picked up.
    masterView = getChildAt(0);
    detailView = getChildAt(1);
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The spec sizes are used as exact sizes whatever the spec mode.
    int width = MeasureSpec.getSize(widthMeasureSpec);
    int height = MeasureSpec.getSize(heightMeasureSpec);

    if (!masterViewIsVisible()) {
      // If there is no master view, use the whole screen for the detail.
      detailView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
          MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    } else {
      // Otherwise, leave room for the divider and the detail. Measuring both views here means that
      // getMeasuredWidth() for both views can be used in onLayout().
      int masterWidth = (int) (MASTER_COL_RATIO * width) - dividerWidth;
      // For example, width 1000 with a 3 px divider gives master 297 and detail 700, so 297 + 3 +
      // 700 fills 1000.
      int detailWidth = (int) ((1 - MASTER_COL_RATIO) * width);
      masterView.measure(MeasureSpec.makeMeasureSpec(masterWidth, MeasureSpec.EXACTLY),
          MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
      detailView.measure(MeasureSpec.makeMeasureSpec(detailWidth, MeasureSpec.EXACTLY),
          MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    setMeasuredDimension(width, height);
  }

  @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
    int parentWidth = getMeasuredWidth();
    int parentHeight = getMeasuredHeight();

    if (!masterViewIsVisible()) {
      detailView.layout(0, 0, parentWidth, parentHeight);
    } else {
      int masterWidth = masterView.getMeasuredWidth();
      masterView.layout(0, 0, masterWidth, parentHeight);
      // The detail's right edge is the parent width rather than its measured width, so any pixel
      // lost to rounding in onMeasure is absorbed here.
      detailView.layout(masterWidth + dividerWidth, 0, parentWidth, parentHeight);
    }
  }

  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    if (masterViewIsVisible()) {
      // Draw the divider in the gap between masterView and detailView.
      canvas.drawRect(masterView.getWidth(), 0, masterView.getWidth() + dividerWidth, getHeight(), dividerPaint);
    }
  }

  private boolean masterViewIsVisible() {
    // Both INVISIBLE and GONE count as hidden, so an invisible master gives all its space to the
    // detail.
    return masterView.getVisibility() == View.VISIBLE;
  }
}
