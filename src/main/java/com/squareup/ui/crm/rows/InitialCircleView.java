/*
 * Shows short text centered in a colored circle. The circle is the inflated inner frame, whose
 * background drawable is tinted in place. The text and its font weight are set together.
 */
package com.squareup.ui.crm.rows;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.squareup.marketfont.MarketFont;
import com.squareup.marketfont.MarketTextView;
import com.squareup.sdk.reader.api.R;
import com.squareup.util.Views;

/**
 * A circle with text inside. Color for the circle can be set.
 */
public class InitialCircleView extends FrameLayout {
  private MarketTextView textView;
  private FrameLayout childFrame;

  public InitialCircleView(Context context, AttributeSet attrs) {
    super(context, attrs);

    inflate(context, R.layout.crm_v2_intial_circle_view, this);

    textView = Views.findById(this, R.id.crm_initial_circle_text);
    childFrame = Views.findById(this, R.id.crm_initial_circle_frame_layout);
  }

  /**
   * A true regularWeight uses the LIGHT font weight and false uses MEDIUM.
   */
  public void setText(String text, boolean regularWeight) {
    textView.setText(text);
    textView.setWeight(regularWeight ? MarketFont.Weight.LIGHT : MarketFont.Weight.MEDIUM);
  }

  /**
   * Overridden to tint the inner frame's circle, not this view's own background. The frame's
   * background must be a GradientDrawable. When the frame has no background, the call does
   * nothing.
   */
  @Override public void setBackgroundColor(int color) {
    GradientDrawable drawable = (GradientDrawable) childFrame.getBackground();
    if (drawable != null) {
      drawable.setColor(color);
    }
  }
}
