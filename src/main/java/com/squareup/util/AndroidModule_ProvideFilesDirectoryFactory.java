/*
 * Supplies the application's files directory to Dagger. Each get() asks the application provider
 * for the current application and passes it to AndroidModule.provideFilesDirectory. Because that
 * binding is not nullable, a null File throws NullPointerException instead of being returned.
 */
package com.squareup.util;

import android.app.Application;
import java.io.File;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidModule_ProvideFilesDirectoryFactory implements Factory<File> {
  private final Provider<Application> applicationProvider;

  public AndroidModule_ProvideFilesDirectoryFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public File get() {
    return provideFilesDirectory(applicationProvider.get());
  }

  /**
   * create only stores the provider; no application is read until get() is called.
   */
  public static AndroidModule_ProvideFilesDirectoryFactory create(Provider<Application> applicationProvider) {
    return new AndroidModule_ProvideFilesDirectoryFactory(applicationProvider);
  }

  public static File provideFilesDirectory(Application application) {
    return Preconditions.checkNotNull(AndroidModule.provideFilesDirectory(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
