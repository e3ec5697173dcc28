package com.squareup.register.widgets;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/** Animations of views. */
public final class Animations {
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
}
