/*
 * Dagger factory for the argument-free NoCogs; create returns one shared, holder-initialized
 * factory, and every get() builds a new NoCogs.
 */
package com.squareup.cogs;

import dagger.internal.Factory;

public final class NoCogs_Factory implements Factory<NoCogs> {
  @Override
  public NoCogs get() {
    return newInstance();
  }

  public static NoCogs_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NoCogs newInstance() {
    return new NoCogs();
  }

  private static final class InstanceHolder {
    private static final NoCogs_Factory INSTANCE = new NoCogs_Factory();
  }
}
