/*
 * Static helpers for reading an enum from styled attributes, finding a view's edges relative to an
 * ancestor, and converting dp to pixels.
 */
package com.squareup.noho;

import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public final class Views {
  static <E extends Enum<E>> E getEnum(TypedArray a, int index, List<E> values, E fallback) {
    // A missing attribute gives -1 and so the fallback; any other value is a list index and must
    // be within the list.
    int enumIndex = a.getInteger(index, -1);
    if (enumIndex < 0) return fallback;
    return values.get(enumIndex);
  }

  static int getLeftRelativeToHost(View view, ViewGroup host) {
    int total = 0;
    do {
      // Adds the view's and each ancestor's offset up to, but not including, host, so host must be
      // an ancestor; the compound assignment truncates each step to an int.
      total += view.getLeft() + view.getTranslationX();
      view = (View) view.getParent();
    } while (host != view);
    return total;
  }

  static int getRightRelativeToHost(View view, ViewGroup host) {
    // The right edge starts from the width and adds the same chain of offsets as the left.
    int total = view.getWidth();
    do {
      total += view.getLeft() + view.getTranslationX();
      view = (View) view.getParent();
    } while (host != view);
    return total;
  }

  static int getTopRelativeToHost(View view, ViewGroup host) {
    int total = 0;
    do {
      total += view.getTop() + view.getTranslationY();
      view = (View) view.getParent();
    } while (host != view);
    return total;
  }

  static int getBottomRelativeToHost(View view, ViewGroup host) {
    // The bottom edge starts from the height and adds the same chain of offsets as the top.
    int total = view.getHeight();
    do {
      total += view.getTop() + view.getTranslationY();
      view = (View) view.getParent();
    } while (host != view);
    return total;
  }

  /**
   * Converts device independent pixels to physical pixels based on the device's density. Rounds to the nearest pixel.
   */
  public static int dpToPxRounded(float dp, int densityDpi) {
    // 160 dpi is the baseline density; for example, 1dp at 420 dpi gives 2.625 + 0.5, truncated to
    // 3.
    return (int) (dp * (densityDpi / 160f) + 0.5f);
  }

  private Views() {
    throw new AssertionError("No instances");
  }
}
