package com.squareup.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;

/**
 * A dialog over an activity that stops taking clicks while the dialog shows (when the activity is a
 * {@link CanDisableClicks}), through {@link GlassDialogUtil}; the dialog takes touches only while shown.
 */
public class GlassDialog extends Dialog {
  private final GlassDialogUtil glass;

  public GlassDialog(Context context, int theme) {
    super(context, theme);
    glass = new GlassDialogUtil(context);
  }

  @Override public void show() {
    glass.show();
    super.show();
  }

  @Override public void dismiss() {
    glass.dismiss();
    super.dismiss();
  }

  @Override public boolean dispatchTouchEvent(MotionEvent event) {
    return glass.isInputEnabled() && super.dispatchTouchEvent(event);
  }
}
