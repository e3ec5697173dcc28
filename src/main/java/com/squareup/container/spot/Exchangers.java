package com.squareup.container.spot;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * The exchanges that {@link Spots} builds its screen motions from: each moves the first view it is
 * given (the element of the screen that the exchange is started for) across the container, or hides it.
 */
public final class Exchangers {
  private Exchangers() {
  }

  /** Slides the element in from the container's right edge to its place. */
  public static ExchangeSet.Exchanger slideInFromRight() {
    return (container, coming, going, builder, maxDuration) ->
        add(builder, slide(coming, container.getWidth(), 0), maxDuration);
  }

  /** Slides the element in from the container's left edge to its place. */
  public static ExchangeSet.Exchanger slideInFromLeft() {
    return (container, coming, going, builder, maxDuration) ->
        add(builder, slide(coming, -container.getWidth(), 0), maxDuration);
  }

  /** Slides the element out of its place past the container's left edge. */
  public static ExchangeSet.Exchanger slideOutToLeft() {
    return (container, coming, going, builder, maxDuration) ->
        add(builder, slide(coming, 0, -container.getWidth()), maxDuration);
  }

  /** Slides the element out of its place past the container's right edge. */
  public static ExchangeSet.Exchanger slideOutToRight() {
    return (container, coming, going, builder, maxDuration) ->
        add(builder, slide(coming, 0, container.getWidth()), maxDuration);
  }

  /** Hides the element at once, so that only the other screen's element is seen. */
  public static ExchangeSet.Exchanger hide() {
    return (container, coming, going, builder, maxDuration) ->
        add(builder, ObjectAnimator.ofFloat(coming, View.ALPHA, 1f, 0f), 0);
  }

  private static Animator slide(View view, float from, float to) {
    return ObjectAnimator.ofFloat(view, View.TRANSLATION_X, from, to);
  }

  private static void add(AnimatorSet.Builder builder, Animator animator, int duration) {
    animator.setDuration(duration);
    builder.with(animator);
  }
}
