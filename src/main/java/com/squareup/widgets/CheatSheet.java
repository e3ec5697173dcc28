package com.squareup.widgets;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

/** A long press on an icon-only view shows its content description as a toast just below it. */
public final class CheatSheet {
  private CheatSheet() {
  }

  public static void setup(View view) {
    view.setOnLongClickListener(CheatSheet::show);
  }

  /** Shows the view's content description; false (the press is not consumed) when it has none. */
  static boolean show(View view) {
    CharSequence text = view.getContentDescription();
    if (TextUtils.isEmpty(text)) return false;
    int[] location = new int[2];
    view.getLocationOnScreen(location);
    Toast toast = Toast.makeText(view.getContext(), text, Toast.LENGTH_SHORT);
    toast.setGravity(Gravity.TOP | Gravity.START, location[0], location[1] + view.getHeight());
    toast.show();
    return true;
  }
}
