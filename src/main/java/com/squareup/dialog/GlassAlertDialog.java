package com.squareup.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.MotionEvent;

/**
 * The {@link AlertDialog} form of {@link GlassDialog}: the activity beneath stops taking clicks
 * while the dialog shows, and the dialog takes touches only while it is shown.
 */
public class GlassAlertDialog extends AlertDialog {
  private final GlassDialogUtil glass;

  protected GlassAlertDialog(Context context, int theme) {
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
