/*
 * Supplies RealTouchEventMonitor objects: create returns one shared factory, built on first use of
 * the holder class, while each get or newInstance call constructs a new monitor without caching.
 */
package com.squareup.ui;

import dagger.internal.Factory;

public final class RealTouchEventMonitor_Factory implements Factory<RealTouchEventMonitor> {
  @Override
  public RealTouchEventMonitor get() {
    return newInstance();
  }

  public static RealTouchEventMonitor_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RealTouchEventMonitor newInstance() {
    return new RealTouchEventMonitor();
  }

  private static final class InstanceHolder {
    private static final RealTouchEventMonitor_Factory INSTANCE = new RealTouchEventMonitor_Factory();
  }
}
