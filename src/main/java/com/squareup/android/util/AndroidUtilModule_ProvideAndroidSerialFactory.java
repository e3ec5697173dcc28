/*
 * Dagger factory for the device serial string: each get() asks the provider for the Application
 * and passes it to AndroidUtilModule's provideAndroidSerial, so nothing is cached here.
 */
package com.squareup.android.util;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AndroidUtilModule_ProvideAndroidSerialFactory implements Factory<String> {
  private final Provider<Application> contextProvider;

  public AndroidUtilModule_ProvideAndroidSerialFactory(Provider<Application> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public String get() {
    return provideAndroidSerial(contextProvider.get());
  }

  public static AndroidUtilModule_ProvideAndroidSerialFactory create(
      Provider<Application> contextProvider) {
    return new AndroidUtilModule_ProvideAndroidSerialFactory(contextProvider);
  }

  /**
   * Static form for callers already holding the Application; it delegates to the module's single
   * object.
   */
  public static String provideAndroidSerial(Application context) {
    return AndroidUtilModule.INSTANCE.provideAndroidSerial(context);
  }
}
