/*
 * Dagger factory for MediaPlayerFactory. create() returns one shared factory instance, and both
 * get() and newInstance() construct a new MediaPlayerFactory each time they are called.
 */
package com.squareup.tmn.audio;

import dagger.internal.Factory;

public final class MediaPlayerFactory_Factory implements Factory<MediaPlayerFactory> {
  private static final MediaPlayerFactory_Factory INSTANCE = new MediaPlayerFactory_Factory();

  @Override
  public MediaPlayerFactory get() {
    return new MediaPlayerFactory();
  }

  public static MediaPlayerFactory_Factory create() {
    return INSTANCE;
  }

  public static MediaPlayerFactory newInstance() {
    return new MediaPlayerFactory();
  }
}
