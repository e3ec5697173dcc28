/*
 * Dagger factory that builds a DefaultIntentAvailabilityManager from the Application supplied by
 * its provider.
 */
package com.squareup.util;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultIntentAvailabilityManager_Factory implements Factory<DefaultIntentAvailabilityManager> {
  private final Provider<Application> contextProvider;

  public DefaultIntentAvailabilityManager_Factory(
      final Provider<Application> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DefaultIntentAvailabilityManager get() {
    // Nothing is cached: every get call asks the provider again and constructs a fresh manager.
    return newInstance(contextProvider.get());
  }

  public static DefaultIntentAvailabilityManager_Factory create(
      final Provider<Application> contextProvider) {
    return new DefaultIntentAvailabilityManager_Factory(contextProvider);
  }

  /** Proxies {@link DefaultIntentAvailabilityManager#DefaultIntentAvailabilityManager(Application)}. */
  public static DefaultIntentAvailabilityManager newInstance(final Application context) {
    return new DefaultIntentAvailabilityManager(context);
  }
}
