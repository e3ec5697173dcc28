package com.squareup.widgets.glass;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

/**
 * A clear pane over the window while a button waits for its confirm tap: touches on the button go
 * through to it, a touch anywhere else cancels.
 */
@SuppressLint("ViewConstructor")
public class GlassConfirmView extends View {
  /** Told when a touch outside the button cancels the confirm stage. */
  public interface OnCancelListener {
    void onCancel();
  }

  private final View button;
  private final Runnable cancel;
  private final Rect buttonRect = new Rect();
  private final int[] location = new int[2];

  GlassConfirmView(Context context, View button, Runnable cancel) {
    super(context);
    this.button = button;
    this.cancel = cancel;
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override public boolean onTouchEvent(MotionEvent event) {
    button.getLocationOnScreen(location);
    buttonRect.set(location[0], location[1], location[0] + button.getWidth(),
        location[1] + button.getHeight());
    if (buttonRect.contains((int) event.getRawX(), (int) event.getRawY())) {
      return false;
    }
    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
      cancel.run();
    }
    return true;
  }
}
