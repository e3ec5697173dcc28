package com.squareup.util;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

/** Facts about the device's screen. */
public final class ScreenParameters {
  private ScreenParameters() {
  }

  /** The screen's width and height in pixels, as the display now stands (rotation included). */
  public static Point getScreenDimens(Context context) {
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    return new Point(metrics.widthPixels, metrics.heightPixels);
  }
}
