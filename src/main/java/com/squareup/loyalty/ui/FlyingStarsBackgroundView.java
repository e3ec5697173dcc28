package com.squareup.loyalty.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.squareup.sdk.reader.api.R;
import com.squareup.util.Preconditions;
import com.squareup.util.Views;

import java.util.ArrayList;
import java.util.List;

/**
 * Displays an animation of stars drifting and rotating around the background.
 *
 * Star positions are computed relative to (0, 0) of this view, so the view is not
 * expected to move while animating.
 */
public class FlyingStarsBackgroundView extends FrameLayout {

  private final ValueAnimator animator;
  private final float screenDensity;
  private final int numberOfStars;

  private final List<Star> stars = new ArrayList<>();

  /**
   * Guards startAnimation(Context) so it runs once. A second run would add another set of star
   * views and another update listener.
   */
  private Boolean startedAnimation = false;

  public FlyingStarsBackgroundView(Context context, AttributeSet attrs) {
    super(context, attrs);

    TypedArray styledAttributes =
        context.obtainStyledAttributes(attrs, R.styleable.FlyingStarsBackgroundView);
    numberOfStars =
        styledAttributes.getInteger(R.styleable.FlyingStarsBackgroundView_numberOfStars, 8);
    styledAttributes.recycle();

    inflate(context, R.layout.flying_stars_background_view, this);

    screenDensity = context.getResources().getDisplayMetrics().density;

    animator = ValueAnimator.ofFloat(0, 1);
  }

  public void startAnimation(Context context) {
    if (startedAnimation) {
      return;
    }
    startedAnimation = true;
    animator.setDuration(1000);
    animator.setInterpolator(new LinearInterpolator());
    if (!Views.noAnimationsForInstrumentation()) {
      // Under instrumentation the repeat count stays at its default. The animation then runs a
      // single one-second cycle instead of looping.
      animator.setRepeatCount(ValueAnimator.INFINITE);
    }

    FrameLayout starsLayout = Views.findById(this, R.id.background_stars);
    for (int i = 0; i < numberOfStars; i++) {
      Star star = new Star(context);
      starsLayout.addView(star.view);
      stars.add(star);
    }

    // Stars are placed only once this view has a size, because their starting positions are drawn
    // within its width and height.
    Views.waitForMeasure(this, (v, w, h) -> startAnimation(w, h));
  }

  public boolean isAnimating() {
    return startedAnimation;
  }

  @Override protected Parcelable onSaveInstanceState() {
    // Star state is not saved. Saving this view's state throws, so saveEnabled must be false.
    throw new UnsupportedOperationException("Not implemented. Set saveEnabled to false.");
  }

  @Override protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    animator.end();
  }

  private void startAnimation(int width, int height) {
      stars.forEach(s -> s.initialize(width, height));

      // Stars are advanced by the change in animated value since the last update.
      animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        private float oldValue;
        @Override public void onAnimationUpdate(ValueAnimator animation) {
          float newValue = (Float) animation.getAnimatedValue();
          // dt is a fraction of the one-second cycle, which makes it equal to seconds. For
          // example, a value of 0.9 followed by 0.1 gives -0.8 + 1 = 0.2.
          float dt = newValue - oldValue;
          // The animator starts fresh from 0 when the animation repeats.  Compensate for the
          // wrap-around by adding 1 to the difference.
          if (dt < 0) {
            dt += 1;
          } else if (dt == 0) {
            // A zero step does nothing and leaves oldValue unchanged.
            return;
          }
          oldValue = newValue;
          updateStars(dt);
        }
      });
      // The animator must not already be running when the listener is attached and it is started.
      Preconditions.checkState(!animator.isStarted());
      animator.start();
  }

  private void updateStars(float dt) {
    int width = getWidth();
    int height = getHeight();
    for (int i = 0; i < numberOfStars; i++) {
      stars.get(i).update(dt, width, height);
    }
  }

  private static float random(float lo, float hi) {
    // Uniform in [lo, hi). If hi < lo, the result lies between them.
    return lo + (float) Math.random() * (hi - lo);
  }

  /** A single star that moves around the background. */
  private class Star {
    private static final float PI = (float) Math.PI;
    /**
     * 360 / 12 = 30 deg/sec, and the minimum is 360 / 15 = 24 deg/sec.
     */
    private static final float MAX_ROTATION_SPEED = 360f / 12f;  // deg/sec, 12 seconds per revolution
    private static final float MIN_ROTATION_SPEED = 360f / 15f;  // deg/sec, 15 seconds per revolution
    private static final float MAX_TRAVEL_SPEED = 16f;  // dp/sec
    private static final float MIN_TRAVEL_SPEED = 8f;  // dp/sec

    private final View view;

    private float travelAngle;
    private float starSize;
    private float rotationSpeed;  // deg/sec
    private float travelSpeed;  // px/sec

    Star(Context context) {
      view = View.inflate(context, R.layout.background_star, null);
      // Set the layout params to be wrap_content so that the view measures at its intrinsic size.
      view.setLayoutParams(new ViewGroup.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    void initialize(int width, int height) {
      // Randomize the starting rotation of the star.
      view.setRotation(random(0, 360));
      rotationSpeed = random(MIN_ROTATION_SPEED, MAX_ROTATION_SPEED);
      // Converts dp to pixels. For example, 12 dp/sec at density 2 gives 24 px/sec.
      travelSpeed = random(MIN_TRAVEL_SPEED, MAX_TRAVEL_SPEED) * screenDensity;
      // Radians covering the full circle. Its cos and sin form a unit direction vector.
      travelAngle = random(-PI, PI);
      // The star is treated as square: its width serves as its size on both axes.
      starSize = view.getWidth();

      view.setX(random(0, width - starSize));
      view.setY(random(0, height - starSize));
    }

    void update(float dt, int width, int height) {
      // Rotate
      view.setRotation(view.getRotation() + rotationSpeed * dt);

      // Move in linear pattern
      float vx = (float) Math.cos(travelAngle);
      float vy = (float) Math.sin(travelAngle);
      // At 24 px/sec with dt 0.016, the star moves about 0.38 px.
      float x = view.getX() + vx * travelSpeed * dt;
      float y = view.getY() + vy * travelSpeed * dt;
      view.setX(x);
      view.setY(y);

      // Check to see if we've hit any of the bounds, and take corrective action:
      // Adjust the angle away from the boundary.
      // Left and right boundaries
      if (x < 0) {
        // Past an edge, the direction component is forced back inward. Within one star size of an
        // edge, it is only nudged by dt, so the star turns gradually.
        travelAngle = (float) Math.atan2(vy, Math.abs(vx));
      } else if (x < starSize) {
        travelAngle = (float) Math.atan2(vy, vx + dt);
      } else if (x > width - starSize) {
        travelAngle = (float) Math.atan2(vy, -Math.abs(vx));
      } else if (x > width - 2 * starSize) {
        travelAngle = (float) Math.atan2(vy, vx - dt);
      }
      // Top and bottom boundaries
      if (y < 0) {
        travelAngle = (float) Math.atan2(Math.abs(vy), vx);
      } else if (y < starSize) {
        travelAngle = (float) Math.atan2(vy + dt, vx);
      } else if (y > height - starSize) {
        travelAngle = (float) Math.atan2(-Math.abs(vy), vx);
      } else if (y > height - 2 * starSize) {
        travelAngle = (float) Math.atan2(vy - dt, vx);
      }
    }
  }
}
