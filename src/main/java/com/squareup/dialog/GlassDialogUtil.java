package com.squareup.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.SystemClock;
import android.view.MotionEvent;

/**
 * GlassDialogUtil disables clicks in the owner activity on {@link #show}, and restores them on {@link
 * #dismiss}. To enable, have your activity implement the {@link com.squareup.dialog.CanDisableClicks}
 * interface.
 */
public class GlassDialogUtil {

  /**
   * Creates an ACTION_CANCEL event at the current time, at (0, 0).
   */
  public static MotionEvent createCancelEvent() {
    long downTime = SystemClock.uptimeMillis();
    long eventTime = downTime;
    return MotionEvent.obtain(downTime, eventTime, MotionEvent.ACTION_CANCEL, 0, 0, 0);
  }

  private final CanDisableClicks owner;

  /** volatile so we get a memory barrier when setting the boolean. */
  private volatile boolean inputEnabled;

  public GlassDialogUtil(Context context) {
    this.owner = owner(context);
  }

  private static CanDisableClicks owner(Context context) {
    // Walks down the wrapper chain until it finds an activity that can disable clicks; non-wrapper
    // contexts end the search.
    while (context instanceof ContextWrapper) {
      if (context instanceof Activity && context instanceof CanDisableClicks) {
        return (CanDisableClicks) context;
      }
      context = ((ContextWrapper) context).getBaseContext();
    }
    // Without such an owner, show and dismiss only flip the flag.
    return null;
  }

  void show() {
    inputEnabled = true;
    if (owner != null) {
      owner.disableClicks();
    }
  }

  void dismiss() {
    inputEnabled = false;
    if (owner != null) {
      owner.enableClicks();
    }
  }

  /**
   * True between {@link #show} and {@link #dismiss}.
   */
  boolean isInputEnabled() {
    return inputEnabled;
  }
}
