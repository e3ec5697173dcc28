/*
 * Factory for MediaPlayerFactory, which needs no dependencies, so one factory instance is shared.
 */
package com.squareup.brandaudio;

import dagger.internal.Factory;

public final class MediaPlayerFactory_Factory implements Factory<MediaPlayerFactory> {
  @Override
  public MediaPlayerFactory get() {
    return newInstance();
  }

  public static MediaPlayerFactory_Factory create() {
    // The holder class is loaded on first use, so the shared instance is created lazily and only
    // once.
    return InstanceHolder.INSTANCE;
  }

  public static MediaPlayerFactory newInstance() {
    return new MediaPlayerFactory();
  }

  private static final class InstanceHolder {
    private static final MediaPlayerFactory_Factory INSTANCE = new MediaPlayerFactory_Factory();
  }
}
