package com.squareup.util;

import dagger.internal.Factory;

/** Dagger factory for PosBrowserLauncher; stateless, so one instance serves every request. */
public final class PosBrowserLauncher_Factory implements Factory<PosBrowserLauncher> {
  private static final PosBrowserLauncher_Factory INSTANCE = new PosBrowserLauncher_Factory();

  @Override
  public PosBrowserLauncher get() {
    return newInstance();
  }

  public static PosBrowserLauncher_Factory create() {
    return INSTANCE;
  }

  public static PosBrowserLauncher newInstance() {
    return new PosBrowserLauncher();
  }
}
