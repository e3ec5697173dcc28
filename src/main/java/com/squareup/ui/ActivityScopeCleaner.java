package com.squareup.ui;

import android.app.Activity;

import shadow.mortar.MortarScope;
import shadow.mortar.Scoped;

/**
 * Registered in an activity's scope: when the scope ends while the activity still stands (its
 * parent scope went, e.g. at log out), the activity is finished, since nothing can serve it now.
 * The activity calls {@link #forget} as it is destroyed.
 */
final class ActivityScopeCleaner implements Scoped {
  private Activity activity;

  ActivityScopeCleaner(Activity activity) {
    this.activity = activity;
  }

  void forget() {
    activity = null;
  }

  @Override public void onEnterScope(MortarScope scope) {
  }

  @Override public void onExitScope() {
    if (activity != null && !activity.isFinishing()) {
      activity.finish();
    }
  }
}
