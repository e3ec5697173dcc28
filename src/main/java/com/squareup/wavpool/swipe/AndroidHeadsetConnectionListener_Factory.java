/*
 * Builds AndroidHeadsetConnectionListener for Dagger. Each get() takes the Application from its
 * Provider and hands it to newInstance, so every call constructs a new listener.
 */
package com.squareup.wavpool.swipe;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AndroidHeadsetConnectionListener_Factory implements Factory<AndroidHeadsetConnectionListener> {
  private final Provider<Application> applicationProvider;

  public AndroidHeadsetConnectionListener_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AndroidHeadsetConnectionListener get() {
    return newInstance(applicationProvider.get());
  }

  public static AndroidHeadsetConnectionListener_Factory create(Provider<Application> applicationProvider) {
    return new AndroidHeadsetConnectionListener_Factory(applicationProvider);
  }

  /**
   * This lets a component construct the listener straight from an Application, without going
   * through a Provider.
   */
  public static AndroidHeadsetConnectionListener newInstance(Application application) {
    return new AndroidHeadsetConnectionListener(application);
  }
}
