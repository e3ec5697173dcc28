package com.squareup.messagebar.api;

import android.view.ViewGroup;

/** The bar that shows the reader's status and messages at the top of the root view. */
public interface ReaderMessageBar {
  /** Inflates the bar as a child of {@code parent}. */
  void inflateInto(ViewGroup parent);
}
