/*
 * Dagger module that binds the AndroidConfigurationChangeMonitor interface to
 * RealAndroidConfigurationChangeMonitor, so injecting the interface yields that implementation.
 */
package com.squareup.android.activity;

import com.squareup.util.AndroidConfigurationChangeMonitor;

import dagger.Binds;

@dagger.Module
public abstract class AndroidConfigurationChangeMonitorModule {
  @Binds
  abstract AndroidConfigurationChangeMonitor bindAndroidConfigurationChangeMonitor(RealAndroidConfigurationChangeMonitor androidConfigurationChangeMonitor);
}
