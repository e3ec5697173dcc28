/*
 * Draws a row of circles as a custom Android view, one per entered PIN digit, tinted with a
 * success or a failure color. When an expected count is set, the row becomes outlined slots with
 * the first starCount filled; without one, only filled circles are drawn. onMeasure scales the
 * radius, gap and side margin down together when the row does not fit, and onDraw lays circles out
 * from those scaled values. wiggleClear shakes the row sideways while fading the fill, then clears
 * the count when the animation ends.
 */
package com.squareup.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.squareup.sdk.reader.api.R;
import com.squareup.util.Views;

/** Draw that star thing that reminds the merchant how many PINs have been entered */
public class StarGroup extends View {
  /**
   * Public constant equal to the wiggle length, which buildAnimation sets with its own literal of
   * 300 ms.
   */
  public static final int DURATION = 300;

  /**
   * Zero means there is no expected count. onDraw then draws only solid circles, and starCount has
   * no upper bound.
   */
  private int expectedStars = 0;
  /** Number of stars to draw. */
  private int starCount;
  private final int starRadius;
  private final int starGap;
  /**
   * The drawing-prefixed fields are scaled copies of the size attributes, recomputed in every
   * onMeasure; onDraw relies on a measure pass having run first.
   */
  private float drawingRadius;
  private float emptyRadius;
  private float drawingGap;
  private float drawingStep;
  private float strokeWidth;
  private final Paint fillPaint;
  private final Paint circlePaint;
  private final int correctColor;
  private final int incorrectColor;
  private ValueAnimator wiggleAnimator;
  /**
   * Current horizontal offset factor taken from the animator, ranging from -1 to 1 and 0 at rest.
   */
  private float wiggle = 0;
  /**
   * Horizontal margin on each side of the row, twice the star radius, which gives the wiggle room
   * to move.
   */
  private float wiggleRoom;
  private float drawingWiggleRoom;

  public StarGroup(Context context, AttributeSet attrs) {
    super(context, attrs);

    setWillNotDraw(false);

    Resources resources = getResources();

    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StarGroup);
    starGap = typedArray.getDimensionPixelSize(R.styleable.StarGroup_starGap,
        resources.getDimensionPixelSize(R.dimen.pin_star_gap));
    starRadius = typedArray.getDimensionPixelSize(R.styleable.StarGroup_starRadius,
        resources.getDimensionPixelSize(R.dimen.pin_radius));
    correctColor = typedArray.getColor(R.styleable.StarGroup_starSuccessColor,
        resources.getColor(R.color.marin_blue));
    incorrectColor = typedArray.getColor(R.styleable.StarGroup_starFailColor,
        resources.getColor(R.color.marin_red));
    // Releases the styled attributes once all four values have been read; typedArray must not be
    // used after this.
    typedArray.recycle();

    wiggleRoom = starRadius * 2;

    Paint basePaint = new Paint();
    basePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
    basePaint.setTextAlign(Paint.Align.CENTER);

    fillPaint = new Paint(basePaint);
    fillPaint.setColor(correctColor);
    // The outline paint copies the fill paint, including its color and anti-aliasing, and differs
    // only in stroke style and width.
    circlePaint = new Paint(fillPaint);
    circlePaint.setStyle(Paint.Style.STROKE);
    strokeWidth = resources.getDimensionPixelSize(R.dimen.pin_star_stroke);
    circlePaint.setStrokeWidth(strokeWidth);

    buildAnimation();
  }

  @Override
  protected void onMeasure(int widthSpec, int heightSpec) {
    int widthMode = MeasureSpec.getMode(widthSpec);
    int sugWidth = MeasureSpec.getSize(widthSpec);
    int heightMode = MeasureSpec.getMode(heightSpec);
    int sugHeight = MeasureSpec.getSize(heightSpec);

    // At least the expected count, but maybe there are more.
    int starCount = Math.max(this.starCount, expectedStars);
    int gapSpace = Math.max((starCount - 1) * starGap, 0);
    // Example: 4 stars with radius 10, gap 5 and a margin of 20 give a gap space of 15 and a lean
    // width of 80 + 15 + 40 = 135.
    float leanWidth = (starCount * starRadius * 2) + gapSpace + wiggleRoom * 2;

    boolean doesntFit = leanWidth > sugWidth;

    int measuredWidth;

    // An exact spec is always honored. An at-most bound is used only when the lean width exceeds
    // it; otherwise the view asks for the lean width rounded up.
    if (widthMode == MeasureSpec.EXACTLY //
        || (widthMode == MeasureSpec.AT_MOST && doesntFit)) {

      measuredWidth = sugWidth;
    } else {

      measuredWidth = (int) Math.ceil(leanWidth);
    }

    // Scaling all three sizes by sugWidth / leanWidth keeps their proportions and makes the row
    // fill the width exactly. Example: with a 100 px limit and a 135 px lean width, the ratio is
    // about 0.74, so a radius of 10 becomes about 7.4.
    if (doesntFit) {
      float ratio = sugWidth / leanWidth;
      drawingRadius = starRadius * ratio;
      drawingGap = starGap * ratio;
      drawingWiggleRoom = wiggleRoom * ratio;
    } else {
      drawingRadius = starRadius;
      drawingGap = starGap;
      drawingWiggleRoom = wiggleRoom;
    }

    drawingStep = drawingGap + drawingRadius * 2;

    // Default height is the star diameter plus two gaps, (10 + 5) * 2 = 30 in the example. It uses
    // unscaled sizes even when the width was scaled, and UNSPECIFIED mode keeps this value.
    int measuredHeight = (starRadius + starGap) * 2;
    switch (heightMode) {
      case MeasureSpec.AT_MOST:
        measuredHeight = Math.min(sugHeight, measuredHeight);
        break;
      case MeasureSpec.EXACTLY:
        measuredHeight = sugHeight;
        break;
    }

    // The stroke is centered on the circle edge, so pulling the radius in by half the stroke keeps
    // the outline inside drawingRadius.
    emptyRadius = drawingRadius - strokeWidth / 2;

    setMeasuredDimension(measuredWidth, measuredHeight);
  }

  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // At least the expected count, but maybe there are more.
    int starCount = Math.max(this.starCount, expectedStars);

    // wiggle runs 0, 1, -1, 0, which moves the first center between drawingRadius and
    // drawingRadius plus two margins. At rest it sits one margin in, for example 10 + 20 = 30 px.
    float centerX = drawingRadius + (drawingWiggleRoom * (wiggle + 1));

    float centerY = canvas.getHeight() / 2f;

    for (int x = 0; x < starCount; x++) {

      // With an expected count, entered stars are filled and every slot gets an outline. Otherwise
      // each star is a solid circle at full radius.
      if (expectedStars > 0) {

        if (x < this.starCount) {
          canvas.drawCircle(centerX, centerY, emptyRadius, fillPaint);
        }

        canvas.drawCircle(centerX, centerY, emptyRadius, circlePaint);

      } else {
        canvas.drawCircle(centerX, centerY, drawingRadius, fillPaint);
      }

      centerX += drawingStep;
    }
  }

  public int getStarCount() {
    return starCount;
  }

  public void setStarCount(int starCount) {
    // Ending a running wiggle fires its end listener, which restores the alpha and clears the
    // count to zero before the new count below is applied.
    if (wiggleAnimator.isRunning()) {
      wiggleAnimator.end();
    }
    starCount(starCount);
  }

  /**
   * Shared by setStarCount and the animation's end listener. It throws when an expected count is
   * set and exceeded, for example 5 stars with 4 expected. It requests layout because the measured
   * width depends on the count.
   */
  private void starCount(int starCount) {
    if (expectedStars > 0 && expectedStars < starCount) {
      throw new IllegalArgumentException("starCount exceeds expectedStars");
    }

    this.starCount = starCount;

    invalidate();

    requestLayout();
  }

  public void setCorrect(boolean isCorrect) {
    if (isCorrect) {
      fillPaint.setColor(correctColor);
      circlePaint.setColor(correctColor);
    } else {
      fillPaint.setColor(incorrectColor);
      circlePaint.setColor(incorrectColor);
    }

    invalidate();
  }

  /**
   * Stores the count without invalidate or requestLayout, so the change shows only at the next
   * measure and draw pass.
   */
  public void setExpectedStarCount(int expectedCount) {
    expectedStars = expectedCount;
  }

  /**
   * Vibrates the device, then starts the shake-and-fade; the stars are cleared through
   * starCount(0) when it ends.
   */
  public void wiggleClear() {
    Views.vibrate(getContext());

    wiggleAnimator.start();
  }

  /**
   * Changes both colors at once.
   */
  public void setCorrectColor(int color) {
    fillPaint.setColor(color);
    circlePaint.setColor(color);
    invalidate();
  }

  private void buildAnimation() {
    // The keyframes move the row right, then left, then back to rest.
    wiggleAnimator = ValueAnimator.ofFloat(0, 1, -1, 0);
    wiggleAnimator.setDuration(300);

    wiggleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override public void onAnimationUpdate(ValueAnimator animation) {
        wiggle = (float) animation.getAnimatedValue();
        // Fill alpha falls linearly with the elapsed fraction, from 255 at the start to 0 at the
        // end, while outlines keep full opacity.
        int alpha = Math.round((1 - animation.getAnimatedFraction()) * 255);
        fillPaint.setAlpha(alpha);
        invalidate();
      }
    });

    wiggleAnimator.addListener(new AnimatorListenerAdapter() {
      @Override public void onAnimationEnd(Animator animation) {
        // Restores full opacity before clearing, so the next stars are drawn fully visible.
        fillPaint.setAlpha(255);
        starCount(0);
      }
    });
  }
}
