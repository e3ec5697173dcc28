/*
 * Dagger factory for OkHttp3DownloaderFactory, which has a no-argument constructor. create returns
 * one lazily built, shared factory instance, while get and newInstance build a new downloader
 * factory on each call.
 */
package com.squareup.merchantimages;

import dagger.internal.Factory;

public final class SingleImagePicassoFactory_OkHttp3DownloaderFactory_Factory
    implements Factory<SingleImagePicassoFactory.OkHttp3DownloaderFactory> {
  @Override
  public SingleImagePicassoFactory.OkHttp3DownloaderFactory get() {
    return newInstance();
  }

  public static SingleImagePicassoFactory_OkHttp3DownloaderFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SingleImagePicassoFactory.OkHttp3DownloaderFactory newInstance() {
    return new SingleImagePicassoFactory.OkHttp3DownloaderFactory();
  }

  /**
   * Built on first access from create.
   */
  private static final class InstanceHolder {
    private static final SingleImagePicassoFactory_OkHttp3DownloaderFactory_Factory INSTANCE =
        new SingleImagePicassoFactory_OkHttp3DownloaderFactory_Factory();
  }
}
