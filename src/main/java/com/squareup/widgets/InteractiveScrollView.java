/*
 * On each scroll change, tells the listener whether the view is at its top by calling its reached
 * or not-reached method. The listener may be set, replaced or left null.
 */
package com.squareup.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** A scroll view that tells its {@link ScrollViewListener} whether it is scrolled to the top. */
public class InteractiveScrollView extends ScrollView {
  public interface ScrollViewListener {
    void onScrollTopReached();

    void onScrollTopNotReached();
  }

  private ScrollViewListener listener;

  public InteractiveScrollView(Context context) {
    super(context);
  }

  public InteractiveScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setListener(ScrollViewListener listener) {
    this.listener = listener;
  }

  @Override protected void onScrollChanged(int l, int t, int oldl, int oldt) {
    super.onScrollChanged(l, t, oldl, oldt);
    if (listener == null) return;
    // t is the new vertical scroll offset, and 0 or below counts as the top. A call goes out on
    // every change, not only when the state flips.
    if (t <= 0) {
      listener.onScrollTopReached();
    } else {
      listener.onScrollTopNotReached();
    }
  }
}
