/*
 * Dagger factory for the no-op touch monitor: create returns one shared factory, and each get
 * builds a new NoOp.
 */
package com.squareup.ui;

import dagger.internal.Factory;

public final class TouchEventMonitor_NoOp_Factory implements Factory<TouchEventMonitor.NoOp> {
  @Override
  public TouchEventMonitor.NoOp get() {
    return newInstance();
  }

  public static TouchEventMonitor_NoOp_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TouchEventMonitor.NoOp newInstance() {
    return new TouchEventMonitor.NoOp();
  }

  /**
   * The shared factory is built on the first call to create, and class initialization ensures it
   * is created only once.
   */
  private static final class InstanceHolder {
    private static final TouchEventMonitor_NoOp_Factory INSTANCE =
        new TouchEventMonitor_NoOp_Factory();
  }
}
