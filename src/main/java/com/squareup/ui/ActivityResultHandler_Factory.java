/*
 * A Dagger factory with no dependencies: get and newInstance each build a new
 * ActivityResultHandler, while create always returns the one shared factory.
 */
package com.squareup.ui;

import dagger.internal.Factory;

public final class ActivityResultHandler_Factory implements Factory<ActivityResultHandler> {
  @Override
  public ActivityResultHandler get() {
    return newInstance();
  }

  public static ActivityResultHandler_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ActivityResultHandler newInstance() {
    return new ActivityResultHandler();
  }

  /**
   * Java class initialization builds the shared factory lazily, on create's first call.
   */
  private static final class InstanceHolder {
    private static final ActivityResultHandler_Factory INSTANCE = new ActivityResultHandler_Factory();
  }
}
