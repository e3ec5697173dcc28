/*
 * Reads sqIsResponsive once, when the view is built, with false as the default, and hands it to a
 * ResponsiveViewController. On every measure pass the controller sets the side padding first, and
 * LinearLayout then measures the children.
 */
package com.squareup.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import com.squareup.sdk.reader.api.R;

/**
 * A LinearLayout whose content keeps at most {@link ResponsiveViewController}'s width, centred,
 * when the layout sets {@code sqIsResponsive}.
 */
public class ResponsiveLinearLayout extends LinearLayout {
  private final ResponsiveViewController controller;

  public ResponsiveLinearLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ResponsiveLinearLayout);
    boolean responsive;
    try {
      responsive = a.getBoolean(R.styleable.ResponsiveLinearLayout_sqIsResponsive, false);
    } finally {
      // Recycling in finally returns the TypedArray even when reading the attribute throws.
      a.recycle();
    }
    controller = new ResponsiveViewController(context, responsive, this);
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // This must come before super.onMeasure so that the children are measured inside the new
    // padding.
    controller.measure(widthMeasureSpec, heightMeasureSpec);
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
}
