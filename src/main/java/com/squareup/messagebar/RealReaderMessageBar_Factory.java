/*
 * Dagger factory for RealReaderMessageBar: create always returns one shared factory, built lazily
 * by its holder class on first use, while get builds a new bar on every call.
 */
package com.squareup.messagebar;

import dagger.internal.Factory;

public final class RealReaderMessageBar_Factory implements Factory<RealReaderMessageBar> {
  @Override
  public RealReaderMessageBar get() {
    return newInstance();
  }

  public static RealReaderMessageBar_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RealReaderMessageBar newInstance() {
    return new RealReaderMessageBar();
  }

  private static final class InstanceHolder {
    private static final RealReaderMessageBar_Factory INSTANCE = new RealReaderMessageBar_Factory();
  }
}
