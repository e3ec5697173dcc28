package com.squareup.ui.main;

import android.view.View;

public interface RootViewSetup {
  /**
   * Layout resource ID to inflate as the root view.
   */
  int getRootViewLayout();

  /**
   * Sets up the inflated root view.
   */
  void setUpRootView(View view);
}
