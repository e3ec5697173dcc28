/*
 * Dagger factory for RealAndroidConfigurationChangeMonitor, whose no-argument constructor needs no
 * dependencies, so one shared factory instance serves every caller of create().
 */
package com.squareup.android.activity;

import dagger.internal.Factory;

public final class RealAndroidConfigurationChangeMonitor_Factory implements Factory<RealAndroidConfigurationChangeMonitor> {
  @Override
  public RealAndroidConfigurationChangeMonitor get() {
    // Each call builds a new monitor, and this factory caches nothing.
    return newInstance();
  }

  public static RealAndroidConfigurationChangeMonitor_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RealAndroidConfigurationChangeMonitor newInstance() {
    return new RealAndroidConfigurationChangeMonitor();
  }

  /**
   * The holder class defers creating the shared factory until create() first touches it, relying
   * on lazy JVM class initialization.
   */
  private static final class InstanceHolder {
    private static final RealAndroidConfigurationChangeMonitor_Factory INSTANCE = new RealAndroidConfigurationChangeMonitor_Factory();
  }
}
