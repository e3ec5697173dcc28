/*
 * Sizes a Padlock to the largest box of a fixed width-to-height ratio that fits in the space
 * Padlock's own measuring gives it. The ratio comes from the sq_aspectRatio attribute.
 */
package com.squareup.padlock;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.squareup.sdk.reader.api.R;

/** A {@link com.squareup.padlock.Padlock} that can force a fixed aspect ratio. */
public class AspectRatioPadlock extends Padlock {

  /**
   * Default when sq_aspectRatio is absent. onMeasure then keeps Padlock's own size.
   */
  private static final float NO_ASPECT_RATIO = -1f;
  private final float aspectRatio;

  public AspectRatioPadlock(Context context, AttributeSet attrs) {
    super(context, attrs);
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioPadlock);
    aspectRatio = a.getFloat(R.styleable.AspectRatioPadlock_sq_aspectRatio, NO_ASPECT_RATIO);
    a.recycle();
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    if (aspectRatio == NO_ASPECT_RATIO) {
      return;
    }

    int parentWidth = getMeasuredWidth();
    int parentHeight = getMeasuredHeight();

    int childWidth;
    int childHeight;

    // Too wide for the ratio trims the width, otherwise the height: 1000x400 at ratio 2 gives
    // 800x400, and 300x400 gives 300x150.
    if (parentWidth > parentHeight * aspectRatio) {
      childWidth = (int) (parentHeight * aspectRatio);
      childHeight = parentHeight;
    } else {
      childWidth = parentWidth;
      childHeight = (int) (parentWidth / aspectRatio);
    }

    int exactlyAdjustedWidthMeasureSpec =
        View.MeasureSpec.makeMeasureSpec(childWidth, View.MeasureSpec.EXACTLY);
    int exactlyAdjustedHeightMeasureSpec =
        View.MeasureSpec.makeMeasureSpec(childHeight, View.MeasureSpec.EXACTLY);
    // Measures again with EXACTLY specs so that Padlock lays out within the fitted box.
    super.onMeasure(exactlyAdjustedWidthMeasureSpec, exactlyAdjustedHeightMeasureSpec);
  }
}
