/*
 * Splits its padded area into two equal child slots, side by side for horizontal orientation and
 * stacked for vertical. onMeasure and onLayout both take the slot size from getChildWidth and
 * getChildHeight. Those two methods subtract padding and halve whichever axis the orientation,
 * read in the constructor, names.
 */
package com.squareup.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.sdk.reader.api.R;

/**
 * Lays out its children to divide up half and half.  Will layout horizontally or vertically
 * dependent on whether the orientation has been specified horizontal or vertical.
 */
public class HalfAndHalfLayout extends ViewGroup {

  private enum Orientation {HORIZONTAL, VERTICAL}

  private Orientation orientation;

  public HalfAndHalfLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HalfAndHalfLayout);
    // Android's orientation attribute is 0 for horizontal and 1 for vertical, matching the enum
    // order that indexes values(); a missing attribute reads as -1 and fails construction.
    int ituneOrientation = a.getInt(R.styleable.HalfAndHalfLayout_android_orientation, -1);
    if (ituneOrientation == -1) {
      throw new IllegalStateException("HalfAndHalfLayout requires an android:orientation specified");
    }
    orientation = Orientation.values()[ituneOrientation];
    a.recycle();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Takes the spec sizes whatever their mode and forces each child to exactly one slot.
    int width = MeasureSpec.getSize(widthMeasureSpec);
    int height = MeasureSpec.getSize(heightMeasureSpec);

    int childWidthSpec = MeasureSpec.makeMeasureSpec(getChildWidth(width), MeasureSpec.EXACTLY);
    int childHeightSpec = MeasureSpec.makeMeasureSpec(getChildHeight(height), MeasureSpec.EXACTLY);

    int childCount = getChildCount();
    for (int i = 0; i < childCount; i++) {
      View child = getChildAt(i);
      child.measure(childWidthSpec, childHeightSpec);
    }

    setMeasuredDimension(width, height);
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    int currentLayoutWidth = getPaddingLeft();
    int currentLayoutHeight = getPaddingTop();

    int width = getChildWidth(right - left);
    int height = getChildHeight(bottom - top);

    int childCount = getChildCount();
    for (int i = 0; i < childCount; i++) {
      View child = getChildAt(i);

      // Child i is offset by i slots along the split axis; on the other axis it stays at the top
      // or left padding.
      if (orientation == Orientation.VERTICAL) {
        currentLayoutHeight = (i * height) + getPaddingTop();
      } else {
        currentLayoutWidth = (i * width) + getPaddingLeft();
      }

      child.layout(
          currentLayoutWidth,
          currentLayoutHeight,
          currentLayoutWidth + width,
          currentLayoutHeight + height);
    }
  }

  private int getChildHeight(int measuredHeight) {
    int height = measuredHeight - getPaddingTop() - getPaddingBottom();
    if (orientation == Orientation.VERTICAL) {
      // Halving by shift drops an odd pixel: a 201px padded height gives 100px slots.
      height = height >> 1;
    }
    return height;
  }

  private int getChildWidth(int measuredWidth) {
    int width = measuredWidth - getPaddingLeft() - getPaddingRight();
    if (orientation != Orientation.VERTICAL) {
      width = width >> 1;
    }
    return width;
  }
}
