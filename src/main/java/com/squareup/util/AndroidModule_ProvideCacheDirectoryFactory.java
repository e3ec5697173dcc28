/*
 * Supplies the application's cache directory to Dagger. Each get() takes the application from its
 * provider and calls provideCacheDirectory, which defers to AndroidModule. Because that binding is
 * not marked nullable, a null result from the module throws NullPointerException with the message
 * shown.
 */
package com.squareup.util;

import android.app.Application;
import java.io.File;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidModule_ProvideCacheDirectoryFactory implements Factory<File> {
  private final Provider<Application> applicationProvider;

  public AndroidModule_ProvideCacheDirectoryFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public File get() {
    return provideCacheDirectory(applicationProvider.get());
  }

  public static AndroidModule_ProvideCacheDirectoryFactory create(Provider<Application> applicationProvider) {
    return new AndroidModule_ProvideCacheDirectoryFactory(applicationProvider);
  }

  public static File provideCacheDirectory(Application application) {
    return Preconditions.checkNotNull(AndroidModule.provideCacheDirectory(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
