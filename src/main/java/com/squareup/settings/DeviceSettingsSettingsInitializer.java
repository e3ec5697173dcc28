/*
 * Warms up device settings by reading one Boolean setting on the file-thread executor, so that
 * first read happens off the caller's thread.
 */
package com.squareup.settings;

import com.squareup.thread.FileThread;

import java.util.concurrent.Executor;

import javax.inject.Inject;

import shadow.timber.log.Timber;

/**
 * Reads the device settings on the file thread so they are loaded before first use.
 */
public class DeviceSettingsSettingsInitializer {
  private final LocalSetting<Boolean> deviceInitialized;
  private final Executor executor;

  @Inject
  public DeviceSettingsSettingsInitializer(
      LocalSetting<Boolean> deviceInitialized,
      @FileThread Executor executor
  ) {
    this.deviceInitialized = deviceInitialized;
    this.executor = executor;
  }

  public void initialize() {
    // initialize() returns at once; the read runs whenever the executor schedules it.
    executor.execute(() -> {
      Timber.d("[Settings] Warming up device settings");
      // Reading the setting is the warm-up itself; the second log line is written only when that
      // read returns false.
      if (!deviceInitialized.get()) {
        Timber.d("[Settings] Finished warming up device settings");
      }
    });
  }
}
