package com.squareup.tutorialv2.view;

import android.graphics.Rect;
import android.view.View;

/** Scrolls the containers of a tutorial's anchor so that the anchor comes into view. */
final class TutorialScroller {
  private TutorialScroller() {
  }

  /** Asks each scrolling parent of the view to bring the whole view on screen. */
  static void scrollViewIntoScreen(View view) {
    view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), false);
  }
}
