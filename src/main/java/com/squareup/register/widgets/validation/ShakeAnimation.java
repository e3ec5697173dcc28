package com.squareup.register.widgets.validation;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/** A short side to side shake of a view, telling that its content was refused. */
public class ShakeAnimation extends Animation {
  private static final float AMPLITUDE_PX = 12f;
  private static final int SHAKES = 3;

  public ShakeAnimation() {
    setDuration(300);
  }

  @Override protected void applyTransformation(float interpolatedTime, Transformation t) {
    float dx = (float) (AMPLITUDE_PX * (1 - interpolatedTime)
        * Math.sin(interpolatedTime * SHAKES * 2 * Math.PI));
    t.getMatrix().setTranslate(dx, 0);
  }
}
