package com.squareup.sqwidgets;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Window;
import android.view.WindowManager;

/**
 * The window type a dialog needs for the context it is built with: over an activity it is a plain
 * application window; from any other context (a service, the application) it has to be an overlay
 * window, as there is no activity window token to attach to.
 */
public enum DialogType {
  ACTIVITY {
    @Override public void applyTypeForWindow(Window window) {
      // The activity's own window token is used as is.
    }
  },
  OVERLAY {
    @Override public void applyTypeForWindow(Window window) {
      window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
    }
  };

  public abstract void applyTypeForWindow(Window window);

  public static DialogType forContext(Context context) {
    Context c = context;
    while (c instanceof ContextWrapper) {
      if (c instanceof Activity) return ACTIVITY;
      c = ((ContextWrapper) c).getBaseContext();
    }
    return OVERLAY;
  }
}
