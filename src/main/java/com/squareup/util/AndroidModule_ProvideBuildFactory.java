/*
 * Dagger factory for a nullable String from AndroidModule.provideBuild, computed from the
 * Application. It is marked @Nullable and skips checkNotNull, so whatever the module returns, null
 * included, reaches the injected class.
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
public final class AndroidModule_ProvideBuildFactory implements Factory<String> {
  private final Provider<Application> contextProvider;

  public AndroidModule_ProvideBuildFactory(Provider<Application> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  @Nullable
  public String get() {
    return provideBuild(contextProvider.get());
  }

  public static AndroidModule_ProvideBuildFactory create(
      Provider<Application> contextProvider) {
    return new AndroidModule_ProvideBuildFactory(contextProvider);
  }

  @Nullable
  public static String provideBuild(Application context) {
    // The result is forwarded as is, with no null check.
    return AndroidModule.provideBuild(context);
  }
}
