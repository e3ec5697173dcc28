/*
 * Dagger factory for a nullable String that AndroidModule.provideAndroidId derives from the
 * Application. Unlike the factories that call checkNotNull, it is marked @Nullable and passes the
 * module's result through unchanged, so injected users must handle null.
 */
package com.squareup.util;

import android.app.Application;

import androidx.annotation.Nullable;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AndroidModule_ProvideAndroidIdFactory implements Factory<String> {
  private final Provider<Application> contextProvider;

  public AndroidModule_ProvideAndroidIdFactory(Provider<Application> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  @Nullable
  public String get() {
    return provideAndroidId(contextProvider.get());
  }

  public static AndroidModule_ProvideAndroidIdFactory create(
      Provider<Application> contextProvider) {
    return new AndroidModule_ProvideAndroidIdFactory(contextProvider);
  }

  @Nullable
  public static String provideAndroidId(Application context) {
    // No null check: a null id goes straight to the caller.
    return AndroidModule.provideAndroidId(context);
  }
}
