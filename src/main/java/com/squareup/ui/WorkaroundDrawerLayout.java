package com.squareup.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * A {@link DrawerLayout} that swallows index errors thrown while intercepting touch events
 * and treats such events as not intercepted.
 */
public class WorkaroundDrawerLayout extends DrawerLayout {
  public WorkaroundDrawerLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Any ArrayIndexOutOfBoundsException thrown by DrawerLayout's intercept logic is treated as no
   * interception, so the event passes on to the children instead of crashing.
   */
  @Override public boolean onInterceptTouchEvent(MotionEvent ev) {
    try {
      return super.onInterceptTouchEvent(ev);
    } catch (ArrayIndexOutOfBoundsException e) {
      return false;
    }
  }
}
