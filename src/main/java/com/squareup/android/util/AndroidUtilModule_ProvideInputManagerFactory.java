/*
 * Dagger factory that resolves InputManager by giving the provided Application to
 * AndroidUtilModule.INSTANCE.provideInputManager.
 */
package com.squareup.android.util;

import android.app.Application;
import android.hardware.input.InputManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidUtilModule_ProvideInputManagerFactory implements Factory<InputManager> {
  private final Provider<Application> contextProvider;

  public AndroidUtilModule_ProvideInputManagerFactory(Provider<Application> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public InputManager get() {
    // Both the Application lookup and the module call happen again on each get().
    return provideInputManager(contextProvider.get());
  }

  public static AndroidUtilModule_ProvideInputManagerFactory create(
      Provider<Application> contextProvider) {
    return new AndroidUtilModule_ProvideInputManagerFactory(contextProvider);
  }

  public static InputManager provideInputManager(Application context) {
    // This method is static, so callers that hold an Application can skip the factory; a null
    // result throws NullPointerException.
    return Preconditions.checkNotNull(AndroidUtilModule.INSTANCE.provideInputManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
