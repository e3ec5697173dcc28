/*
 * Supplies the app's UsbManager wrapper to Dagger. Each get() reads the application from its
 * provider and calls AndroidModule.provideUsbManager, which wraps the platform USB service in a
 * new wrapper. The null check here applies to that wrapper, which the module always creates, so it
 * does not catch a missing platform service.
 */
package com.squareup.util;

import android.app.Application;
import com.squareup.hardware.usb.UsbManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidModule_ProvideUsbManagerFactory implements Factory<UsbManager> {
  private final Provider<Application> applicationProvider;

  public AndroidModule_ProvideUsbManagerFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public UsbManager get() {
    return provideUsbManager(applicationProvider.get());
  }

  public static AndroidModule_ProvideUsbManagerFactory create(Provider<Application> applicationProvider) {
    return new AndroidModule_ProvideUsbManagerFactory(applicationProvider);
  }

  public static UsbManager provideUsbManager(Application application) {
    return Preconditions.checkNotNull(AndroidModule.provideUsbManager(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
