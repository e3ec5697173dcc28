/*
 * Stacks an indeterminate ProgressBar and a SquareGlyphView in the centre of a frame and keeps
 * exactly one of them visible. reset shows the spinner. Both end states go through setTo, which
 * hides the spinner and shows the coloured glyph. transitionTo differs only by starting the glyph
 * at alpha 0 and animating it to 1. Every one of these calls first cancels a running fade, so they
 * may come in any order.
 */
package com.squareup.marin.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import com.squareup.glyph.GlyphTypeface;
import com.squareup.glyph.SquareGlyphView;

/**
 * A spinner that ends in a success (check) or failure (warning) glyph: {@code transitionTo*} fades
 * the glyph in over the spinner, {@code setTo*} shows it at once, {@link #reset()} spins again.
 */
public class MarinSpinnerGlyph extends FrameLayout {
  static final int SUCCESS_COLOR = 0xFF2E9E3F;
  static final int FAILURE_COLOR = 0xFFD0021B;
  private static final long FADE_MS = 300;

  private final ProgressBar spinner;
  private final SquareGlyphView glyph;

  public MarinSpinnerGlyph(Context context) {
    this(context, null);
  }

  public MarinSpinnerGlyph(Context context, AttributeSet attrs) {
    super(context, attrs);
    spinner = new ProgressBar(context);
    spinner.setIndeterminate(true);
    glyph = new SquareGlyphView(context);
    addView(spinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
        Gravity.CENTER));
    addView(glyph, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
        Gravity.CENTER));
    // Starts in the spinning state.
    reset();
  }

  public void reset() {
    // Cancelling first stops an unfinished fade from a transition running on after reset.
    glyph.animate().cancel();
    glyph.setVisibility(GONE);
    spinner.setVisibility(VISIBLE);
  }

  public void transitionToSuccess() {
    transitionTo(GlyphTypeface.Glyph.CIRCLE_CHECK, SUCCESS_COLOR);
  }

  public void transitionToFailure() {
    transitionTo(GlyphTypeface.Glyph.CIRCLE_WARNING, FAILURE_COLOR);
  }

  public void setToSuccess() {
    setTo(GlyphTypeface.Glyph.CIRCLE_CHECK, SUCCESS_COLOR);
  }

  public void setToFailure() {
    setTo(GlyphTypeface.Glyph.CIRCLE_WARNING, FAILURE_COLOR);
  }

  private void transitionTo(GlyphTypeface.Glyph end, int color) {
    setTo(end, color);
    // Set after setTo has put alpha to 1, so the fade starts from fully transparent and reaches
    // full opacity FADE_MS, 300 ms, later.
    glyph.setAlpha(0f);
    glyph.animate().alpha(1f).setDuration(FADE_MS);
  }

  private void setTo(GlyphTypeface.Glyph end, int color) {
    glyph.animate().cancel();
    glyph.setAlpha(1f);
    glyph.setGlyphColor(color);
    glyph.setGlyph(end);
    glyph.setVisibility(VISIBLE);
    spinner.setVisibility(GONE);
  }
}
