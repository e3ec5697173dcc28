/*
 * Supplies the WindowManager for the Application. get() pulls the Application from contextProvider
 * on each call, and provideWindowManager delegates to AndroidModule, throwing a
 * NullPointerException with its message if the module returns null.
 */
package com.squareup.util;

import android.app.Application;
import android.view.WindowManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidModule_ProvideWindowManagerFactory implements Factory<WindowManager> {
  private final Provider<Application> contextProvider;

  public AndroidModule_ProvideWindowManagerFactory(Provider<Application> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WindowManager get() {
    return provideWindowManager(contextProvider.get());
  }

  public static AndroidModule_ProvideWindowManagerFactory create(
      Provider<Application> contextProvider) {
    return new AndroidModule_ProvideWindowManagerFactory(contextProvider);
  }

  /**
   * Can be called directly with an Application, skipping the provider.
   */
  public static WindowManager provideWindowManager(Application application) {
    return Preconditions.checkNotNull(AndroidModule.provideWindowManager(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
