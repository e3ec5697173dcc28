package com.squareup.ui.main;

/** Base of the keys whose scope lives under the main activity's scope. */
public abstract class InMainActivityScope extends RegisterTreeKey {

  @Override public Object getParentKey() {
    return MainActivityScope.INSTANCE;
  }
}
