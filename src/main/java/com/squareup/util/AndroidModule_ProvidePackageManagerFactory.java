/*
 * Supplies the application's package manager to Dagger. The factory keeps only the application
 * provider. On each get() it reads the application, calls AndroidModule.providePackageManager with
 * it and passes the result through Preconditions.checkNotNull, so a null manager ends in
 * NullPointerException with the non-nullable message.
 */
package com.squareup.util;

import android.app.Application;
import android.content.pm.PackageManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidModule_ProvidePackageManagerFactory implements Factory<PackageManager> {
  private final Provider<Application> applicationProvider;

  public AndroidModule_ProvidePackageManagerFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PackageManager get() {
    return providePackageManager(applicationProvider.get());
  }

  public static AndroidModule_ProvidePackageManagerFactory create(Provider<Application> applicationProvider) {
    return new AndroidModule_ProvidePackageManagerFactory(applicationProvider);
  }

  public static PackageManager providePackageManager(Application application) {
    return Preconditions.checkNotNull(AndroidModule.providePackageManager(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
