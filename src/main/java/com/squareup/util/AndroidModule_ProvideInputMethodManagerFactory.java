/*
 * Dagger factory for the InputMethodManager. get() resolves the Application from its provider each
 * time and passes it to AndroidModule.provideInputMethodManager. A null result throws with the
 * non-@Nullable @Provides message rather than being injected.
 */
package com.squareup.util;

import android.app.Application;
import android.view.inputmethod.InputMethodManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AndroidModule_ProvideInputMethodManagerFactory implements Factory<InputMethodManager> {
  private final Provider<Application> contextProvider;

  public AndroidModule_ProvideInputMethodManagerFactory(Provider<Application> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public InputMethodManager get() {
    return provideInputMethodManager(contextProvider.get());
  }

  public static AndroidModule_ProvideInputMethodManagerFactory create(
      Provider<Application> contextProvider) {
    return new AndroidModule_ProvideInputMethodManagerFactory(contextProvider);
  }

  // Static entry point taking the Application directly; the null check is the same as through
  // get().
  public static InputMethodManager provideInputMethodManager(Application context) {
    return Preconditions.checkNotNull(AndroidModule.provideInputMethodManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
