/*
 * Dagger factory that supplies the AccessibilityManager produced by AndroidUtilModule.INSTANCE
 * from the Application; get() resolves the Application provider and passes the result to the
 * static provideAccessibilityManager.
 */
package com.squareup.android.util;

import android.app.Application;
import android.view.accessibility.AccessibilityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidUtilModule_ProvideAccessibilityManagerFactory implements Factory<AccessibilityManager> {
  private final Provider<Application> contextProvider;

  public AndroidUtilModule_ProvideAccessibilityManagerFactory(
      Provider<Application> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AccessibilityManager get() {
    // The Application is fetched on each call, and every get() asks the module again.
    return provideAccessibilityManager(contextProvider.get());
  }

  public static AndroidUtilModule_ProvideAccessibilityManagerFactory create(
      Provider<Application> contextProvider) {
    return new AndroidUtilModule_ProvideAccessibilityManagerFactory(contextProvider);
  }

  public static AccessibilityManager provideAccessibilityManager(Application context) {
    // Preconditions.checkNotNull turns a null result from the module into a NullPointerException
    // carrying the given message, so injection fails at once.
    return Preconditions.checkNotNull(AndroidUtilModule.INSTANCE.provideAccessibilityManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
