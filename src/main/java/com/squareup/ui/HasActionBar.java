package com.squareup.ui;

import com.squareup.marin.widgets.MarinActionBar;

/** A screen's view that shows an action bar. */
public interface HasActionBar {
  MarinActionBar getActionBar();
}
