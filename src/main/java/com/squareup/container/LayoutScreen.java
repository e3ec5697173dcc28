package com.squareup.container;

import androidx.annotation.LayoutRes;

/** A screen key whose view is inflated from a layout. */
public interface LayoutScreen {
  @LayoutRes int screenLayout();
}
