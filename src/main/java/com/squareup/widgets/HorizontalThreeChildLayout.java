/*
 * Divides its width among exactly three children by percentages read from attributes, which must
 * each be set and must sum to 100. The constructor checks the percentages, and onFinishInflate
 * captures the children, so inflation must finish before measuring. onMeasure sizes each child to
 * an exact width, and onLayout lines the children up left to right by their measured widths.
 */
package com.squareup.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.sdk.reader.api.R;

public class HorizontalThreeChildLayout extends ViewGroup {
  /**
   * Returned by getInteger when an attribute is absent; -1 cannot be a valid percentage.
   */
  private static final int UNSET = -1;

  private final int firstChildPercentage;
  private final int secondChildPercentage;
  private final int thirdChildPercentage;

  private View firstChild;
  private View secondChild;
  private View thirdChild;

  public HorizontalThreeChildLayout(Context context, AttributeSet attrs) {
    super(context, attrs);

    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HorizontalThreeChildLayout);
    firstChildPercentage =
        a.getInteger(R.styleable.HorizontalThreeChildLayout_firstChildPercentage, UNSET);
    secondChildPercentage =
        a.getInteger(R.styleable.HorizontalThreeChildLayout_secondChildPercentage, UNSET);
    thirdChildPercentage =
        a.getInteger(R.styleable.HorizontalThreeChildLayout_thirdChildPercentage, UNSET);

    if (firstChildPercentage == UNSET || secondChildPercentage == UNSET
        || thirdChildPercentage == UNSET) {
      throw new IllegalArgumentException("Must set child percentage");
    }

    int totalPercentage = firstChildPercentage + secondChildPercentage + thirdChildPercentage;
    if (totalPercentage != 100) {
      throw new IllegalArgumentException(
          "Percentages must sum to 100 but sums to " + totalPercentage);
    }
    a.recycle();
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();

    if (getChildCount() != 3) {
      throw new IllegalStateException(
          "HorizontalThreeChildLayout requires exactly trhee children, but currently has "
              + getChildCount());
    }

    firstChild = getChildAt(0);
    secondChild = getChildAt(1);
    thirdChild = getChildAt(2);
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width = MeasureSpec.getSize(widthMeasureSpec);

    // The first share includes the left padding, so the first child's right edge lands exactly at
    // firstShare.
    int firstShare = Math.round(firstChildPercentage * width / 100f);
    int firstWidth = firstShare - getPaddingLeft();
    int firstWidthSpec = MeasureSpec.makeMeasureSpec(firstWidth, MeasureSpec.EXACTLY);
    firstChild.measure(firstWidthSpec, heightMeasureSpec);

    int secondWidth = Math.round(secondChildPercentage * width / 100f);
    int secondWidthSpec = MeasureSpec.makeMeasureSpec(secondWidth, MeasureSpec.EXACTLY);
    secondChild.measure(secondWidthSpec, heightMeasureSpec);

    // The third child takes the remainder, so the three always fill the width: at 333px with
    // 33/33/34, the shares are 110, 110 and 113.
    int thirdWidth = width - secondWidth - firstShare;
    int thirdWidthSpec = MeasureSpec.makeMeasureSpec(thirdWidth, MeasureSpec.EXACTLY);
    thirdChild.measure(thirdWidthSpec, heightMeasureSpec);

    // Children get the parent's height spec unchanged, and this view is as tall as the tallest
    // child.
    int desiredHeight = Math.max(firstChild.getMeasuredHeight(), secondChild.getMeasuredHeight());
    desiredHeight = Math.max(desiredHeight, thirdChild.getMeasuredHeight());
    setMeasuredDimension(width, desiredHeight);
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    int currentLayoutWidth = getPaddingLeft();

    int childCount = getChildCount();
    for (int i = 0; i < childCount; i++) {
      View child = getChildAt(i);
      // Widths come from onMeasure, so positions depend on it having run.
      int childWidth = child.getMeasuredWidth();
      child.layout(
          currentLayoutWidth, 0, currentLayoutWidth + childWidth, child.getMeasuredHeight());
      currentLayoutWidth += childWidth;
    }
  }
}
