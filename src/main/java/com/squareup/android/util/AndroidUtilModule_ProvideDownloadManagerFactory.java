/*
 * Supplies DownloadManager: create() wraps an Application provider, and get() turns the provided
 * Application into a DownloadManager through AndroidUtilModule.INSTANCE.
 */
package com.squareup.android.util;

import android.app.Application;
import android.app.DownloadManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidUtilModule_ProvideDownloadManagerFactory implements Factory<DownloadManager> {
  private final Provider<Application> contextProvider;

  public AndroidUtilModule_ProvideDownloadManagerFactory(Provider<Application> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DownloadManager get() {
    // The provider is queried on each call, never in the constructor.
    return provideDownloadManager(contextProvider.get());
  }

  public static AndroidUtilModule_ProvideDownloadManagerFactory create(
      Provider<Application> contextProvider) {
    return new AndroidUtilModule_ProvideDownloadManagerFactory(contextProvider);
  }

  public static DownloadManager provideDownloadManager(Application context) {
    // A null from the module is not let through; checkNotNull throws NullPointerException with the
    // explanatory message.
    return Preconditions.checkNotNull(AndroidUtilModule.INSTANCE.provideDownloadManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
