/*
 * Hooks that RootView calls after binding its views and again while detaching; NoOp ignores both
 * calls.
 */
package com.squareup.ui.main;

import javax.inject.Inject;

public interface RootViewBinder {
  void onAttached(RootView rootView);

  void onDetached(RootView rootView);

  class NoOp implements RootViewBinder {
    @Inject NoOp() {
    }

    @Override public void onAttached(RootView rootView) {
    }

    @Override public void onDetached(RootView rootView) {
    }
  }
}
