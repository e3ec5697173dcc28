/*
 * Supplies a BackgroundJobNotificationManager to a Dagger graph from the static provider in
 * CommonAppModuleProdWithoutServer, throwing NullPointerException if that provider returns null.
 * The factory holds no state, so create always returns the same instance, built lazily in the
 * holder class.
 */
package com.squareup;

import com.squareup.backgroundjob.notification.BackgroundJobNotificationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonAppModuleProdWithoutServer_ProvideJobNotificationManagerFactory implements Factory<BackgroundJobNotificationManager> {
  @Override
  public BackgroundJobNotificationManager get() {
    // Each get calls the provider again; this factory caches nothing between calls.
    return provideJobNotificationManager();
  }

  public static CommonAppModuleProdWithoutServer_ProvideJobNotificationManagerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BackgroundJobNotificationManager provideJobNotificationManager() {
    return Preconditions.checkNotNull(CommonAppModuleProdWithoutServer.provideJobNotificationManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final CommonAppModuleProdWithoutServer_ProvideJobNotificationManagerFactory INSTANCE = new CommonAppModuleProdWithoutServer_ProvideJobNotificationManagerFactory();
  }
}
