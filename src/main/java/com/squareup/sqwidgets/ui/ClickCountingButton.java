/*
 * Counts rapid taps: a touch-down within one second of the previous one adds to the count, and a
 * longer gap restarts it at one. clickCount reads zero once five seconds pass after the last tap,
 * and the listener fires on touch-down.
 */
package com.squareup.sqwidgets.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import shadow.timber.log.Timber;

/**
 * A button that counts how many times you click it in quick succession.
 */
public class ClickCountingButton extends AppCompatButton {
  private static final long MAX_MILLIS_BETWEEN_CLICKS = 1000;
  private static final long CLICK_EXPIRATION_MILLIS = 5000;

  private long lastClickMillis = 0;
  private int clickCount = 0;

  @Nullable private View.OnClickListener onClickListener = null;

  public ClickCountingButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @SuppressLint("ClickableViewAccessibility") // Calls onClick (maybe)
  @Override public boolean onTouchEvent(MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      long nowMillis = System.nanoTime() / 1_000_000;
      // The gap is measured from the previous tap, not the first; after a tap at time t, taps at
      // t+800 and t+1900 give counts 2, then 1, since 1100 ms exceeds the limit.
      if (nowMillis - lastClickMillis > MAX_MILLIS_BETWEEN_CLICKS) {
        clickCount = 0;
      }
      lastClickMillis = nowMillis;
      ++clickCount;

      Timber.d("ClickCountingButton[%d] count: %d", getId(), clickCount);

      if (onClickListener != null) {
        onClickListener.onClick(this);
      }
    }
    // Returning false without calling super leaves the touch unconsumed, so this view gets no
    // later events of the gesture and the base button's press handling never runs.
    return false;
  }

  /** Hook for the caller to know about a click. */
  @Override public void setOnClickListener(@Nullable View.OnClickListener l) {
    this.onClickListener = l;
  }

  /** Retrieve the current click count. */
  public int clickCount() {
    long nowMillis = System.nanoTime() / 1_000_000;
    boolean isClickExpired = nowMillis - lastClickMillis > CLICK_EXPIRATION_MILLIS;
    return isClickExpired ? 0 : clickCount;
  }
}
