/*
 * Supplies the NotificationManager for the Application. get() takes the Application from
 * contextProvider each time and calls the static provideNotificationManager. That method delegates
 * to AndroidModule and throws a NullPointerException with its message when the module yields null.
 */
package com.squareup.util;

import android.app.Application;
import android.app.NotificationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidModule_ProvideNotificationManagerFactory implements Factory<NotificationManager> {
  private final Provider<Application> contextProvider;

  public AndroidModule_ProvideNotificationManagerFactory(Provider<Application> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationManager get() {
    return provideNotificationManager(contextProvider.get());
  }

  /**
   * create() builds a new factory on every call; because it holds a provider, it cannot share one
   * instance the way the dependency-free factories do.
   */
  public static AndroidModule_ProvideNotificationManagerFactory create(
      Provider<Application> contextProvider) {
    return new AndroidModule_ProvideNotificationManagerFactory(contextProvider);
  }

  public static NotificationManager provideNotificationManager(Application application) {
    return Preconditions.checkNotNull(AndroidModule.provideNotificationManager(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
