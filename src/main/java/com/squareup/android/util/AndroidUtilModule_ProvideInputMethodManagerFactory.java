/*
 * Provides InputMethodManager for injection. get() pulls the Application from the stored provider
 * and routes it through the static provideInputMethodManager to AndroidUtilModule.INSTANCE.
 */
package com.squareup.android.util;

import android.app.Application;
import android.view.inputmethod.InputMethodManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidUtilModule_ProvideInputMethodManagerFactory implements Factory<InputMethodManager> {
  private final Provider<Application> contextProvider;

  public AndroidUtilModule_ProvideInputMethodManagerFactory(Provider<Application> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public InputMethodManager get() {
    // Nothing is memoized, so repeated get() calls repeat the module call.
    return provideInputMethodManager(contextProvider.get());
  }

  public static AndroidUtilModule_ProvideInputMethodManagerFactory create(
      Provider<Application> contextProvider) {
    return new AndroidUtilModule_ProvideInputMethodManagerFactory(contextProvider);
  }

  public static InputMethodManager provideInputMethodManager(Application context) {
    // Because of checkNotNull, injection fails with a NullPointerException and the given message
    // when the module returns null.
    return Preconditions.checkNotNull(AndroidUtilModule.INSTANCE.provideInputMethodManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
