/*
 * Dagger factory for ActivityManager: get() takes the Application from its provider and hands it
 * to provideActivityManager, which delegates to AndroidUtilModule.INSTANCE.
 */
package com.squareup.android.util;

import android.app.ActivityManager;
import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidUtilModule_ProvideActivityManagerFactory implements Factory<ActivityManager> {
  private final Provider<Application> contextProvider;

  public AndroidUtilModule_ProvideActivityManagerFactory(Provider<Application> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ActivityManager get() {
    // Nothing is cached here; each get() calls into the module again.
    return provideActivityManager(contextProvider.get());
  }

  public static AndroidUtilModule_ProvideActivityManagerFactory create(
      Provider<Application> contextProvider) {
    return new AndroidUtilModule_ProvideActivityManagerFactory(contextProvider);
  }

  public static ActivityManager provideActivityManager(Application context) {
    // A null from the module is rejected with a NullPointerException carrying the message instead
    // of being injected.
    return Preconditions.checkNotNull(AndroidUtilModule.INSTANCE.provideActivityManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
