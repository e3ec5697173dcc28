/*
 * Dagger factory for a String obtained from AndroidUtilModule.INSTANCE.provideAndroidId using the
 * provided Application.
 */
package com.squareup.android.util;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AndroidUtilModule_ProvideAndroidIdFactory implements Factory<String> {
  private final Provider<Application> contextProvider;

  public AndroidUtilModule_ProvideAndroidIdFactory(Provider<Application> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public String get() {
    return provideAndroidId(contextProvider.get());
  }

  public static AndroidUtilModule_ProvideAndroidIdFactory create(
      Provider<Application> contextProvider) {
    return new AndroidUtilModule_ProvideAndroidIdFactory(contextProvider);
  }

  public static String provideAndroidId(Application context) {
    // There is no null check here: whatever the module returns, null included, is passed through
    // to the injection site.
    return AndroidUtilModule.INSTANCE.provideAndroidId(context);
  }
}
