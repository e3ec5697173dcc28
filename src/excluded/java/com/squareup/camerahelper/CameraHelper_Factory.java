/*
 * Builds CameraHelper objects from three providers. The constructor and create only store the
 * providers. Each get asks them for a logger, the application and an activity result handler, in
 * that order, and constructs a new CameraHelper.
 */
package com.squareup.camerahelper;

import android.app.Application;

import com.squareup.log.OhSnapLogger;
import com.squareup.ui.ActivityResultHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CameraHelper_Factory implements Factory<CameraHelper> {
  private final Provider<OhSnapLogger> ohSnapLoggerProvider;
  private final Provider<Application> appProvider;
  private final Provider<ActivityResultHandler> activityResultHandlerProvider;

  public CameraHelper_Factory(Provider<OhSnapLogger> ohSnapLoggerProvider,
      Provider<Application> appProvider,
      Provider<ActivityResultHandler> activityResultHandlerProvider) {
    this.ohSnapLoggerProvider = ohSnapLoggerProvider;
    this.appProvider = appProvider;
    this.activityResultHandlerProvider = activityResultHandlerProvider;
  }

  @Override
  public CameraHelper get() {
    // Values are fetched at call time, not when the factory is built, so the factory can exist
    // before its dependencies are ready.
    return new CameraHelper(ohSnapLoggerProvider.get(), appProvider.get(), activityResultHandlerProvider.get());
  }

  /**
   * Same as the constructor; no provider is called here.
   */
  public static CameraHelper_Factory create(Provider<OhSnapLogger> ohSnapLoggerProvider,
      Provider<Application> appProvider,
      Provider<ActivityResultHandler> activityResultHandlerProvider) {
    return new CameraHelper_Factory(ohSnapLoggerProvider, appProvider, activityResultHandlerProvider);
  }

  /** Proxies {@link CameraHelper#CameraHelper}. */
  public static CameraHelper newInstance(OhSnapLogger ohSnapLogger, Application app,
      ActivityResultHandler activityResultHandler) {
    // Skips the providers entirely; the caller passes the three values directly.
    return new CameraHelper(ohSnapLogger, app, activityResultHandler);
  }
}
