package com.squareup.ui.main;

import android.view.View;

import com.squareup.sdk.reader.api.R;

import javax.inject.Inject;

/**
 * Root view setup used when the applet drawer is disabled.
 */
public class NoAppletDrawerRootViewSetup implements RootViewSetup {

  @Inject NoAppletDrawerRootViewSetup() {
  }

  @Override public int getRootViewLayout() {
    return R.layout.no_applet_drawer_root_view;
  }

  /**
   * Needs no extra wiring, since the drawer-less layout is used as it is.
   */
  @Override public void setUpRootView(View rootView) {
    // no-op
  }
}
