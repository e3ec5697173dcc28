package com.squareup.noho;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;

import com.squareup.sdk.reader.api.R;
import com.squareup.widgets.SelectableEditText;

/**
 * Specialized text entry field for multi-line long strings.
 *
 * Gravity is constrained to TOP | START.
 */
public class NohoMessageText extends SelectableEditText {
  /**
   * Extra pixels past the bottom of the view added to focus and scroll rectangles.
   */
  private static final int SCROLL_MARGIN_BOTTOM_PX = 3;
  private final NohoEdgeController edgeController;

  public NohoMessageText(Context context, AttributeSet attrs) {
    this(context, attrs, R.attr.nohoMessageTextStyle);
  }

  public NohoMessageText(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    // Created after super, so it exists before any draw.
    edgeController = new NohoEdgeController(this, attrs, defStyleAttr, 0);

    // The background is removed; edges are drawn by the edge controller.
    setBackgroundDrawable(null);
    setFocusableInTouchMode(true);
  }

  @Override protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);

    // Gravity is reset on every layout, so any gravity set by callers or styles is overridden.
    setGravity(Gravity.TOP | Gravity.START);
  }

  @Override protected void onDraw(Canvas canvas) {
    // Edges are drawn before the text, so text paints over them.
    edgeController.onDraw(canvas);
    super.onDraw(canvas);
  }

  /**
   * Returns 0 instead of -1 when there is no offset for the position, moving the cursor to the beginning.
   */
  @Override public int getOffsetForPosition(float x, float y) {
    int offset = super.getOffsetForPosition(x, y);
    return offset == -1 ? 0 : offset;
  }

  // Extend requested and focused rects a few pixels past the bottom of the view.

  @Override public boolean requestRectangleOnScreen(Rect rectangle, boolean immediate) {
    adjustRect(rectangle);
    return super.requestRectangleOnScreen(rectangle, immediate);
  }

  @Override public void getFocusedRect(Rect r) {
    super.getFocusedRect(r);
    adjustRect(r);
  }

  /**
   * Only the bottom changes: it is always set to the view's height plus the margin, whatever the
   * original rect.
   */
  private void adjustRect(Rect r) {
    r.bottom = getHeight() + SCROLL_MARGIN_BOTTOM_PX;
  }
}
