package com.squareup.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

/**
 * An autocomplete edittext which fixes the rect which is requested to be on-screen when
 * an edittext requests that its rectangle is on screen.  This is useful when you want a parent
 * to scroll to view the bottom of an edittext.
 */
public class OnScreenRectangleAutoCompleteEditText extends SelectableAutoCompleteEditText {

  // This is the margin we add to the bottom of the requested rectangle while scrolling to it.
  private static final int SCROLL_MARGIN_BOTTOM = 3;

  public OnScreenRectangleAutoCompleteEditText(Context context) {
    super(context);
  }

  public OnScreenRectangleAutoCompleteEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public OnScreenRectangleAutoCompleteEditText(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  // Maps an offset of -1 to 0 so callers never see -1.
  @Override public int getOffsetForPosition(float x, float y) {
    int defaultOffset = super.getOffsetForPosition(x, y);
    return defaultOffset == -1 ? 0 : defaultOffset;
  }

  @Override public boolean requestRectangleOnScreen(Rect rectangle, boolean immediate) {
    adjustRect(rectangle);
    return super.requestRectangleOnScreen(rectangle, immediate);
  }

  /**
   * Focus-driven scrolling uses the same adjusted rectangle as explicit requests.
   */
  @Override public void getFocusedRect(Rect rect) {
    super.getFocusedRect(rect);
    adjustRect(rect);
  }

  /**
   * Place the bottom of rect at the height of the view + the scroll margin amount.
   *
   * @param rect the rect to be adjusted.
   */
  private void adjustRect(Rect rect) {
    // Only the bottom is moved, to three pixels below the view's height, so a scrolling parent
    // reveals the whole field; top and sides are left as given.
    rect.bottom = getHeight() + SCROLL_MARGIN_BOTTOM;
  }
}
