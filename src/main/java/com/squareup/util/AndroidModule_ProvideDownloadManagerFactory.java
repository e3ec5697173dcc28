/*
 * Dagger factory for the DownloadManager. On every get() the Application is resolved and passed to
 * AndroidModule.provideDownloadManager. Preconditions.checkNotNull rejects a null result with the
 * non-@Nullable @Provides message.
 */
package com.squareup.util;

import android.app.Application;
import android.app.DownloadManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AndroidModule_ProvideDownloadManagerFactory implements Factory<DownloadManager> {
  private final Provider<Application> contextProvider;

  public AndroidModule_ProvideDownloadManagerFactory(Provider<Application> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DownloadManager get() {
    return provideDownloadManager(contextProvider.get());
  }

  public static AndroidModule_ProvideDownloadManagerFactory create(
      Provider<Application> contextProvider) {
    return new AndroidModule_ProvideDownloadManagerFactory(contextProvider);
  }

  // Callable without building a factory when an Application is already available; a null result
  // still throws.
  public static DownloadManager provideDownloadManager(Application context) {
    return Preconditions.checkNotNull(AndroidModule.provideDownloadManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
