package com.squareup.container;

import android.view.ViewGroup;
import shadow.flow.TraversalCallback;

/** A pane that shows the card layer's screens: it slides its card in or out and says when it is done. */
public interface CardScreenContainer {
  /** The view the card screens go in. */
  ViewGroup asViewGroup();

  /** Shows or hides the card, animated when asked, and calls {@code callback} when that is done. */
  void setCardVisible(boolean visible, boolean animateIn, TraversalCallback callback);
}
