package com.squareup.register.widgets.validation;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.animation.Animation;
import android.widget.TextView;

/**
 * Turns the shaken field's text to the error colour while it shakes; the original colour comes
 * back when the shake ends if {@code restoreWhenDone}, otherwise on {@link #restoreOriginalTextColor}.
 */
public class ShakeAnimationListener implements Animation.AnimationListener {
  private final TextView view;
  private final boolean restoreWhenDone;
  private final ColorStateList originalTextColors;

  public ShakeAnimationListener(TextView view, boolean restoreWhenDone) {
    this.view = view;
    this.restoreWhenDone = restoreWhenDone;
    this.originalTextColors = view.getTextColors();
  }

  @Override public void onAnimationStart(Animation animation) {
    view.setTextColor(Color.RED);
  }

  @Override public void onAnimationEnd(Animation animation) {
    if (restoreWhenDone) restoreOriginalTextColor();
  }

  @Override public void onAnimationRepeat(Animation animation) {
  }

  public void restoreOriginalTextColor() {
    view.setTextColor(originalTextColors);
  }
}
