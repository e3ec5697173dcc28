package com.squareup;

import dagger.Module;
import dagger.Provides;
import javax.inject.Singleton;
import shadow.com.squareup.pollexor.Thumbor;

/**
 * The Thumbor image host of production builds. The tree names no host, so the setting
 * {@value #THUMBOR_HOST_PROPERTY} gives it; by default it is this machine.
 */
@Module
public final class ThumborProdModule {
  static final String THUMBOR_HOST_PROPERTY = "com.squareup.thumbor.host";
  static final String DEFAULT_THUMBOR_HOST = "http://127.0.0.1:8888";

  @Provides @Singleton static Thumbor provideThumbor() {
    return Thumbor.create(System.getProperty(THUMBOR_HOST_PROPERTY, DEFAULT_THUMBOR_HOST));
  }
}
