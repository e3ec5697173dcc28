/*
 * Supplies a WindowManager to Dagger by reading the Application from the held provider on every
 * get() and passing it to AndroidUtilModule's provideWindowManager.
 */
package com.squareup.android.util;

import android.app.Application;
import android.view.WindowManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidUtilModule_ProvideWindowManagerFactory implements Factory<WindowManager> {
  private final Provider<Application> contextProvider;

  public AndroidUtilModule_ProvideWindowManagerFactory(Provider<Application> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WindowManager get() {
    return provideWindowManager(contextProvider.get());
  }

  public static AndroidUtilModule_ProvideWindowManagerFactory create(Provider<Application> contextProvider) {
    return new AndroidUtilModule_ProvideWindowManagerFactory(contextProvider);
  }

  public static WindowManager provideWindowManager(Application context) {
    // A null result from the module throws a NullPointerException with the message below, so this
    // path never hands out a null WindowManager.
    return Preconditions.checkNotNull(AndroidUtilModule.INSTANCE.provideWindowManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
