/*
 * Dagger factory for the no-argument AppletsDrawerRunner. create returns one shared factory, while
 * get and newInstance build a new runner on each call.
 */
package com.squareup.applet;

import dagger.internal.Factory;

public final class AppletsDrawerRunner_Factory implements Factory<AppletsDrawerRunner> {
 @Override
 public AppletsDrawerRunner get() {
  AppletsDrawerRunner instance = new AppletsDrawerRunner();
  return instance;
 }

  public static AppletsDrawerRunner_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AppletsDrawerRunner newInstance() {
    return new AppletsDrawerRunner();
  }

  private static final class InstanceHolder {
    /**
     * The JVM initializes this holder class on first access to INSTANCE, so the shared factory is
     * created lazily and only once.
     */
    private static final AppletsDrawerRunner_Factory INSTANCE = new AppletsDrawerRunner_Factory();
  }
}
