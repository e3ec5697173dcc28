package com.squareup.container;

import androidx.annotation.LayoutRes;

/** A screen key with its own layout for landscape long tablets. */
public interface HasWideTabletLayout {
  @LayoutRes int wideTabletLayout();
}
