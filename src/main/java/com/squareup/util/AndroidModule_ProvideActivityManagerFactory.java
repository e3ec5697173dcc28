/*
 * Dagger factory for the ActivityManager. get() resolves the Application on every call and
 * forwards it to AndroidModule.provideActivityManager. Preconditions.checkNotNull rejects a null
 * result instead of letting it reach the injected class.
 */
package com.squareup.util;

import android.app.ActivityManager;
import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AndroidModule_ProvideActivityManagerFactory implements Factory<ActivityManager> {
  private final Provider<Application> contextProvider;

  public AndroidModule_ProvideActivityManagerFactory(Provider<Application> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ActivityManager get() {
    return provideActivityManager(contextProvider.get());
  }

  public static AndroidModule_ProvideActivityManagerFactory create(
      Provider<Application> contextProvider) {
    return new AndroidModule_ProvideActivityManagerFactory(contextProvider);
  }

  // The Application is passed under the parameter name context; the module method receives it
  // unchanged.
  public static ActivityManager provideActivityManager(Application context) {
    return Preconditions.checkNotNull(AndroidModule.provideActivityManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
