/*
 * Dagger factory that yields the AccessibilityManager. On each get() it resolves the Application
 * from its provider and passes it to AndroidModule.provideAccessibilityManager. A null result
 * throws with the non-@Nullable @Provides message.
 */
package com.squareup.util;

import android.app.Application;
import android.view.accessibility.AccessibilityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AndroidModule_ProvideAccessibilityManagerFactory implements Factory<AccessibilityManager> {
  private final Provider<Application> app;

  public AndroidModule_ProvideAccessibilityManagerFactory(Provider<Application> app) {
    this.app = app;
  }

  @Override
  public AccessibilityManager get() {
    return provideAccessibilityManager(app.get());
  }

  public static AndroidModule_ProvideAccessibilityManagerFactory create(
      Provider<Application> app) {
    return new AndroidModule_ProvideAccessibilityManagerFactory(app);
  }

  // The static form lets a caller that already holds an Application skip the factory object, with
  // the same null check.
  public static AccessibilityManager provideAccessibilityManager(Application app) {
    return Preconditions.checkNotNull(AndroidModule.provideAccessibilityManager(app), "Cannot return null from a non-@Nullable @Provides method");
  }
}
