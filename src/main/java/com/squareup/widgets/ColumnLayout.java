/*
 * A LinearLayout that either lays children out in one vertical column or spreads them over two
 * inner vertical columns created in the constructor. In two-column mode the add and remove
 * overrides route each child into one of the inner columns instead of this layout. Children are
 * assigned so the left column never has fewer children than the right, and removal by index
 * assumes that alternating order. The addingColumns flag lets the constructor attach the two inner
 * columns to this layout itself.
 */
package com.squareup.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.squareup.sdk.reader.api.R;

/**
 * {@link LinearLayout} that can be either a one or two column layout. Handles the children that are added to it
 * so that the children are ordered like this:
 * 1 2
 * 3 4
 *
 * Instead of this:
 * 1 3
 * 2 4
 *
 * Also supports LinearLayout dividers for floating top and bottom borders
 */
public class ColumnLayout extends LinearLayout {

  private LinearLayout leftColumnLayout;
  private LinearLayout rightColumnLayout;
  /**
   * True only while the constructor adds the two inner columns, so those calls reach the real
   * LinearLayout instead of being routed into a column.
   */
  private boolean addingColumns = false;
  private boolean twoColumns;
  private int marginBetweenColumns;

  public ColumnLayout(Context context, AttributeSet attrs) {
    super(context, attrs);

    TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ColumnLayout);
    twoColumns = array.getBoolean(R.styleable.ColumnLayout_twoColumns, true);
    marginBetweenColumns = array.getDimensionPixelSize(R.styleable.ColumnLayout_sq_marginBetweenColumns, 0);

    if (twoColumns) {
      setOrientation(HORIZONTAL);

      Drawable divider = array.getDrawable(R.styleable.CheckableGroup_android_divider);
      // The divider's intrinsic size is added to the right column's left margin, so a missing
      // divider contributes zero spacing.
      int dividerWidth = divider != null ? divider.getIntrinsicHeight() : 0;

      leftColumnLayout = createColumn(context);
      rightColumnLayout = createColumn(context);

      setColumnDividers(divider, divider);

      LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
      LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
      // For example, a 2px divider with a 16px column margin gives the right column an 18px left
      // margin.
      rightParams.setMargins(dividerWidth + marginBetweenColumns, 0, 0, 0);

      addingColumns = true;
      addView(leftColumnLayout, leftParams);
      addView(rightColumnLayout, rightParams);
      addingColumns = false;
    } else {
      setOrientation(VERTICAL);
    }
    array.recycle();
  }

  public void setColumnDividers(Drawable left, Drawable right) {
    leftColumnLayout.setDividerDrawable(left);
    rightColumnLayout.setDividerDrawable(right);
  }

  public boolean isTwoColumn() {
    return twoColumns;
  }

  @Override public void addView(View child, int index, ViewGroup.LayoutParams params) {
    if (addingColumns || !twoColumns) {
      super.addView(child, index, params);
    } else {
      // Equal counts send the child left, otherwise right: with 2 and 2 the next child goes left,
      // with 3 and 2 it goes right, giving row order 1 2 / 3 4.
      if (leftColumnLayout.getChildCount() == rightColumnLayout.getChildCount()) {
        leftColumnLayout.addView(child, params);
      } else {
        rightColumnLayout.addView(child, params);
      }
    }
  }

  @Override public void removeAllViews() {
    if (addingColumns || !twoColumns) {
      super.removeAllViews();
    } else {
      leftColumnLayout.removeAllViews();
      rightColumnLayout.removeAllViews();
      requestLayout();
      invalidate();
    }
  }

  @Override public void removeViewAt(int index) {
    if (addingColumns || !twoColumns) {
      super.removeViewAt(index);
      return;
    }

    // Children alternate between the left and right columns.
    if (index % 2 == 0) {
      // Even indexes live in the left column and odd in the right, both at index / 2; for example,
      // index 3 is the right column's child at position 1.
      leftColumnLayout.removeViewAt(index / 2);
    } else {
      rightColumnLayout.removeViewAt(index / 2);
    }
  }

  private LinearLayout createColumn(Context context) {
    LinearLayout layout = new LinearLayout(context, null);
    layout.setOrientation(VERTICAL);
    // The inner columns copy this layout's showDividers setting, so dividers are drawn inside each
    // column rather than between the two columns.
    layout.setShowDividers(getShowDividers());
    return layout;
  }
}
