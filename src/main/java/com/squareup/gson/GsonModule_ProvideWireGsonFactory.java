/*
 * Dagger factory that hands out the Gson built by GsonModule.INSTANCE.provideWireGson(). It
 * rejects a null result with a NullPointerException-style check, and create() returns one shared
 * factory held lazily in InstanceHolder.
 */
package com.squareup.gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import shadow.com.google.gson.Gson;

public final class GsonModule_ProvideWireGsonFactory implements Factory<Gson> {
  @Override
  public Gson get() {
    return provideWireGson();
  }

  public static GsonModule_ProvideWireGsonFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Each call asks the module again, so whether callers share one Gson depends on what the module
   * returns.
   */
  public static Gson provideWireGson() {
    return Preconditions.checkNotNull(
        GsonModule.INSTANCE.provideWireGson(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final GsonModule_ProvideWireGsonFactory INSTANCE =
        new GsonModule_ProvideWireGsonFactory();
  }
}
