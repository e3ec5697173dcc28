/*
 * Stand-in for Xrays of the radiography library's 1.x API (only 2.x is served, under another
 * package and with another API): a text dump of view hierarchies, one line a view, children
 * indented under their parent.
 */
package com.squareup.radiography;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public final class Xrays {
  private Xrays() {
  }

  public static Xrays create() {
    return new Xrays();
  }

  /** The hierarchies of every window the app has open; empty when they can't be listed. */
  public String scanAllWindows() {
    StringBuilder out = new StringBuilder();
    for (View root : windowRoots()) {
      scan(root, 0, out);
    }
    return out.toString();
  }

  /** The hierarchy under {@code view}. */
  public String scan(View view) {
    StringBuilder out = new StringBuilder();
    if (view != null) scan(view, 0, out);
    return out.toString();
  }

  private static void scan(View view, int depth, StringBuilder out) {
    for (int i = 0; i < depth; i++) out.append("  ");
    out.append(view.getClass().getSimpleName());
    if (view.getId() != View.NO_ID) {
      try {
        out.append(" id:").append(view.getResources().getResourceEntryName(view.getId()));
      } catch (RuntimeException unnamed) {
        out.append(" id:").append(view.getId());
      }
    }
    out.append(" { ").append(view.getWidth()).append('x').append(view.getHeight());
    if (view.getVisibility() == View.GONE) out.append(", GONE");
    else if (view.getVisibility() == View.INVISIBLE) out.append(", INVISIBLE");
    if (view.isFocused()) out.append(", focused");
    if (view instanceof TextView) {
      out.append(", text:\"").append(((TextView) view).getText()).append('"');
    }
    out.append(" }\n");
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        scan(group.getChildAt(i), depth + 1, out);
      }
    }
  }

  @SuppressWarnings("unchecked")
  private static List<View> windowRoots() {
    try {
      Class<?> global = Class.forName("android.view.WindowManagerGlobal");
      Method getInstance = global.getMethod("getInstance");
      Field views = global.getDeclaredField("mViews");
      views.setAccessible(true);
      return (List<View>) views.get(getInstance.invoke(null));
    } catch (ReflectiveOperationException | RuntimeException e) {
      return java.util.Collections.emptyList();
    }
  }
}
