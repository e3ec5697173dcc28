/*
 * Measures a text view and, when its width is not fixed, keeps narrowing it so the wrapped lines
 * come out closer in length. onMeasure first measures at the given spec. Each attempt then sets
 * the width to the widest current line plus padding, minus half an average character, and
 * remeasures through recalculateLayoutWithMeasureSpec. calculateLayoutDelta scores each result.
 * The narrowest width that lowered the average deviation is kept, capped by an AT_MOST size, and
 * applied through applyFinalMeasureSpec. The equalizationDisabled flag, set from outside, skips
 * the narrowing entirely.
 */
package com.squareup.widgets;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.Gravity;

import com.squareup.marketfont.MarketTextView;
import com.squareup.sdk.reader.api.R;

/**
 * Attempts to equalize the length of the lines of text in a {@link Layout} by
 * modifying the {@link Layout}'s {@code TextView}'s constraining width.
 */
class EqualizingTextView extends MarketTextView {
  /**
   * Maximum number of lines equalization may add beyond the original line count.
   */
  private final int maxAdditionalLines;
  /**
   * A trial that adds a line is rejected if its widest line drops below this many average
   * character widths, or below the percentage floor if that is larger.
   */
  private static final int MIN_CHARACTER_COUNT = 4;
  /**
   * Fraction of the first layout's widest line used as that floor; a 200px widest line with 10px
   * characters gives max(40, 150) = 150px.
   */
  private static final float MIN_LINE_WIDTH_PERCENTAGE = .75f;
  /**
   * Caps remeasures per onMeasure, since each attempt runs a full super.onMeasure.
   */
  private static final int MAX_LAYOUT_ATTEMPTS = 20;
  /**
   * Read only in onMeasure and false by default, so equalization runs unless it is turned off.
   */
  private boolean equalizationDisabled;

  EqualizingTextView(Context context, AttributeSet attrs) {
    // Takes the extra-line allowance from an integer resource.
    this(context, attrs, context.getResources().getInteger(
        R.integer.equalizing_text_view_max_additional_lines));
  }

  EqualizingTextView(Context context, AttributeSet attrs, int maxAdditionalLines) {
    super(context, attrs);
    this.maxAdditionalLines = maxAdditionalLines;
  }

  /**
   * Result of calculateLayoutDelta: average is the mean absolute deviation of line widths from
   * their mean, and max is the widest line minus the narrowest.
   */
  static class LayoutDelta {
    public final float average;
    public final float max;

    LayoutDelta(float avg, float max) {
      average = avg;
      this.max = max;
    }
  }

  static LayoutDelta calculateLayoutDelta(Layout layout) {
    final int lineCount = layout.getLineCount();
    // With zero or one line there is nothing to equalize, and the zero average also ends
    // onMeasure's loop at once.
    if (lineCount < 2) {
      return new LayoutDelta(0, 0);
    }

    float totalWidth = 0;
    float minWidth = layout.getLineMax(0);
    float maxWidth = minWidth;

    for (int i = 0; i < lineCount; ++i) {
      float lineWidth = layout.getLineMax(i);
      totalWidth += lineWidth;
      minWidth = Math.min(minWidth, lineWidth);
      maxWidth = Math.max(maxWidth, lineWidth);
    }
    final float average = totalWidth / lineCount;

    float totalDelta = 0;
    for (int i = 0; i < lineCount; ++i) {
      totalDelta += Math.abs(layout.getLineMax(i) - average);
    }

    // Example: widths 100 and 60 give a mean of 80 and deviations of 20 and 20, so average is 20
    // and max is 40.
    return new LayoutDelta(totalDelta / lineCount, maxWidth - minWidth);
  }

  /**
   * Estimates one character's width as the summed line widths divided by the text length; empty
   * text yields 0, which onMeasure raises to 1.
   */
  static float calculateAverageCharacterWidth(Layout layout) {
    int characterCount = layout.getText().length();
    if (characterCount == 0) {
      return 0f;
    }

    float totalWidth = 0f;
    for (int line = 0; line < layout.getLineCount(); line++) {
      totalWidth += layout.getLineMax(line);
    }
    return totalWidth / characterCount;
  }

  /**
   * Width of the widest line, or 0 when the layout has no lines.
   */
  static float findMaximumLineWidth(Layout layout) {
    float maxWidth = 0;
    for (int i = 0; i < layout.getLineCount(); ++i) {
      maxWidth = Math.max(layout.getLineMax(i), maxWidth);
    }
    return maxWidth;
  }

  /**
   * The flag takes effect on the next onMeasure.
   */
  public void setEqualizationDisabled(boolean disabled) {
    equalizationDisabled = disabled;
    invalidate();
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Measures once at the incoming spec so the loop starts from the natural wrap and its measured
    // width.
    Layout layout = recalculateLayoutWithMeasureSpec(widthMeasureSpec, heightMeasureSpec);
    // Despite its name, maxWidth holds the spec's mode, which every trial spec and the final spec
    // reuse.
    final int maxWidth = MeasureSpec.getMode(widthMeasureSpec);
    if (MeasureSpec.EXACTLY == maxWidth) {
      // This view is fixed at widthMeasureSpec. Don't try to compact or resize it.
      return;
    }

    final int startingWidth = getMeasuredWidth();

    int bestWidth = startingWidth;

    if (!equalizationDisabled && layout.getLineCount() > 1) {

      // A trial may add at most maxAdditionalLines lines to the starting count.
      final int maxLineCount = layout.getLineCount() + maxAdditionalLines;
      // Example with 10px characters: minStepSize is 5, wrappedDimension 20 and minLineWidth 40; a
      // 200px widest line gives a targetLineWidth of 150.
      final float charWidth = Math.max(1, calculateAverageCharacterWidth(layout));
      final float minStepSize = Math.max(1, charWidth / 2);
      final float wrappedDimension = 2 * charWidth;
      final float lineWidth = findMaximumLineWidth(layout);
      final float minLineWidth = MIN_CHARACTER_COUNT * charWidth;
      final float targetLineWidth =
          Math.max(minLineWidth, MIN_LINE_WIDTH_PERCENTAGE * lineWidth);
      int lineCount = layout.getLineCount();

      LayoutDelta layoutDelta = calculateLayoutDelta(layout);
      float currentLineWidth = lineWidth;
      int currentWidth = startingWidth;

      int attemptsLeft = MAX_LAYOUT_ATTEMPTS;

      // Stops after 20 tries or once the best layout has no deviation left; layoutDelta always
      // holds the best layout so far.
      while (attemptsLeft-- > 0 && layoutDelta.average > 0) {
        // Each trial is just narrower than the widest line, so at least one word should rewrap;
        // with no padding, a 200px line and a 5px step give 195.
        currentWidth = (int) (getPaddingLeft() + currentLineWidth + getPaddingRight() - minStepSize);
        if (currentWidth <= 0) {
          // We've squished ourselves down to nil. Time to die.
          break;
        }
        layout = recalculateLayoutWithMeasureSpec(
            MeasureSpec.makeMeasureSpec(currentWidth, maxWidth),
            heightMeasureSpec);

        int newLineCount = layout.getLineCount();
        float newLineWidth = findMaximumLineWidth(layout);

        // Gives up when the line count exceeds the allowance, or when the widest line did not
        // move. It also gives up when a new line appeared while the best layout's lines already
        // differed by at most two characters, or while the widest line fell below the target.
        if (newLineCount > maxLineCount // It got nuts.
            || (newLineWidth == currentLineWidth) // We're not getting anywhere.
            || (newLineCount > lineCount
                && (layoutDelta.max <= wrappedDimension || newLineWidth < targetLineWidth))) {
                // It got stupid.
          break;
        }

        LayoutDelta newLayoutDelta = calculateLayoutDelta(layout);

        // Only an improvement moves bestWidth; a worse trial is discarded but still narrows the
        // next one.
        if (newLayoutDelta.average < layoutDelta.average) {
          lineCount = newLineCount;
          layoutDelta = newLayoutDelta;
          bestWidth = currentWidth;
        }

        // Stepping from this trial's own widest line lets the next trial go below it, even after a
        // rejected trial.
        currentLineWidth = newLineWidth;
      }
    }

    // Remeasures at the chosen width with the original mode; under AT_MOST the result never
    // exceeds the parent's limit, and under UNSPECIFIED bestWidth is used as is.
    applyFinalMeasureSpec(
        MeasureSpec.makeMeasureSpec(
            MeasureSpec.AT_MOST == maxWidth
                ? Math.min(MeasureSpec.getSize(widthMeasureSpec), bestWidth)
                : bestWidth,
            maxWidth),
        heightMeasureSpec);
  }

  /**
   * Wraps the super {@code onMeasure} call to obtain the most up to date version of the {@link
   * Layout}. Can be instrumented in test subclasses to simulate returns of the {@link Layout} on
   * successive calls to {@code super.onMeasure}.
   */
  Layout recalculateLayoutWithMeasureSpec(int widthMeasureSpec, int heightMeasureSpec) {
    // The loop relies on getLayout reflecting the width that was just measured.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    return getLayout();
  }

  void applyFinalMeasureSpec(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    // For left-aligned text the measured width is trimmed to the text itself; a 123.4px widest
    // line with 8px padding on each side gives ceil(139.4) = 140.
    if ((getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT) {
      int requiredWidth = (int) Math.ceil(
          findMaximumLineWidth(getLayout()) + getPaddingLeft() + getPaddingRight());
      setMeasuredDimension(requiredWidth, getMeasuredHeight());
    }
  }
}
