package com.squareup.register.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A scroll view that keeps its bottom in sight: when it shrinks (the soft keyboard opens under a
 * field near the bottom), it scrolls down to its end.
 */
public class ScrollToBottomView extends ScrollView {
  public ScrollToBottomView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    if (h < oldh) {
      post(() -> fullScroll(FOCUS_DOWN));
    }
  }
}
