package com.squareup.ui.activity;

import com.squareup.ui.main.RegisterTreeKey;

/**
 * Base of the screens shown inside the {@link ActivityAppletScope}; they hold no parent of their
 * own, the applet scope is the one parent.
 */
public abstract class InActivityAppletScope extends RegisterTreeKey {

  @Override public final RegisterTreeKey getParentKey() {
    return ActivityAppletScope.INSTANCE;
  }
}
