/*
 * Dagger factory for NightModeManager with no dependencies, so create always returns one shared
 * factory instance while get builds a new manager on every call.
 */
package com.squareup.noho;

import dagger.internal.Factory;

public final class NightModeManager_Factory implements Factory<NightModeManager> {
  @Override
  public NightModeManager get() {
    return newInstance();
  }

  public static NightModeManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NightModeManager newInstance() {
    return new NightModeManager();
  }

  private static final class InstanceHolder {
    private static final NightModeManager_Factory INSTANCE = new NightModeManager_Factory();
  }
}
