/*
 * Provides NotificationManager by resolving the stored Application provider and asking
 * AndroidUtilModule.INSTANCE for the manager; create() and the constructor only capture the
 * provider.
 */
package com.squareup.android.util;

import android.app.Application;
import android.app.NotificationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidUtilModule_ProvideNotificationManagerFactory implements Factory<NotificationManager> {
  private final Provider<Application> contextProvider;

  public AndroidUtilModule_ProvideNotificationManagerFactory(
      Provider<Application> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationManager get() {
    // Provider resolution is deferred to this point and repeats on every call.
    return provideNotificationManager(contextProvider.get());
  }

  public static AndroidUtilModule_ProvideNotificationManagerFactory create(
      Provider<Application> contextProvider) {
    return new AndroidUtilModule_ProvideNotificationManagerFactory(contextProvider);
  }

  public static NotificationManager provideNotificationManager(Application context) {
    // The module's result must not be null; otherwise checkNotNull throws a NullPointerException
    // with the explanatory message.
    return Preconditions.checkNotNull(AndroidUtilModule.INSTANCE.provideNotificationManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
