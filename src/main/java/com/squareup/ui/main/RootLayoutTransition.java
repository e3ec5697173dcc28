package com.squareup.ui.main;

import android.animation.LayoutTransition;

/**
 * The root view's layout transition: views around a child that comes or goes (such as a message
 * bar) move smoothly, while screens themselves appear and disappear at once, since the container
 * animates their changes.
 */
final class RootLayoutTransition extends LayoutTransition {
  RootLayoutTransition() {
    disableTransitionType(APPEARING);
    disableTransitionType(DISAPPEARING);
  }
}
