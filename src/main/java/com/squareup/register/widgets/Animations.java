package com.squareup.register.widgets;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/** Small view animations shared by the screens. */
public final class Animations {
  private static final long PULSE_DURATION_MS = 300;
  private static final float PULSE_SCALE = 1.1f;

  private Animations() {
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
