/*
 * Builds a new AndroidConfigurationChangeMonitor on each get() through newInstance(). create()
 * hands back one shared factory, since there are no dependencies to hold.
 */
package com.squareup.util;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AndroidConfigurationChangeMonitor_Factory implements Factory<AndroidConfigurationChangeMonitor> {
  private static final AndroidConfigurationChangeMonitor_Factory INSTANCE = new AndroidConfigurationChangeMonitor_Factory();

  @Override
  public AndroidConfigurationChangeMonitor get() {
    // Nothing is cached here, so each call yields a separate monitor object.
    return newInstance();
  }

  public static AndroidConfigurationChangeMonitor_Factory create() {
    return INSTANCE;
  }

  public static AndroidConfigurationChangeMonitor newInstance() {
    return new AndroidConfigurationChangeMonitor();
  }
}
