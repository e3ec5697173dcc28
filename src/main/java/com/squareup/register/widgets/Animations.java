package com.squareup.register.widgets;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;

/** Small view animations shared by the screens. */
public final class Animations {
  private static final long PULSE_DURATION_MS = 300;
  private static final float PULSE_SCALE = 1.1f;

  private Animations() {
  }

  /** Shows a gone view by growing it from no height to its measured height over the duration. */
  public static void expandVertically(final View view, long durationMs) {
    view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(),
        View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0,
        View.MeasureSpec.UNSPECIFIED));
    final int targetHeight = view.getMeasuredHeight();
    view.getLayoutParams().height = 0;
    view.setVisibility(View.VISIBLE);
    Animation grow = new Animation() {
      @Override protected void applyTransformation(float time, Transformation t) {
        view.getLayoutParams().height =
            time >= 1 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (targetHeight * time);
        view.requestLayout();
      }

      @Override public boolean willChangeBounds() {
        return true;
      }
    };
    grow.setDuration(durationMs);
    view.startAnimation(grow);
  }

  /** Grows the view a little about its center and back, once, to draw the eye to it. */
  public static Animation buildPulseAnimation() {
    ScaleAnimation pulse = new ScaleAnimation(1f, PULSE_SCALE, 1f, PULSE_SCALE,
        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    pulse.setDuration(PULSE_DURATION_MS / 2);
    pulse.setRepeatMode(Animation.REVERSE);
    pulse.setRepeatCount(1);
    return pulse;
  }
}
