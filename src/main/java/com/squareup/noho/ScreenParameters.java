/*
 * Caches the device's real display size in static fields on first use, together with the
 * orientation at that moment. Later calls return the cached size, swapped when the current
 * orientation differs. The cache is shared by every caller in the process.
 */
package com.squareup.noho;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.view.WindowManager;

final class ScreenParameters {
  private static int screenWidth = -1;
  private static int screenHeight = -1;
  private static boolean generatedInPortrait = false;

  static Point getScreenDimens(Context context) {
    if (screenWidth == -1 || screenHeight == -1) {
      initDimens(context);
    }

    // For example, 1080x1920 cached in portrait is returned as 1920x1080 from a landscape context.
    if (generatedInPortrait == isPortrait(context)) {
      return new Point(screenWidth, screenHeight);
    } else {
      return new Point(screenHeight, screenWidth);
    }
  }

  private static void initDimens(Context context) {
    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    Point point = new Point();
    wm.getDefaultDisplay().getRealSize(point);
    screenWidth = point.x;
    screenHeight = point.y;
    generatedInPortrait = isPortrait(context);
  }

  private static boolean isPortrait(Context context) {
    return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
  }

  private ScreenParameters() {
    throw new AssertionError("no instances");
  }
}
