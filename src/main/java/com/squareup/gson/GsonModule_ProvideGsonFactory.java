/*
 * Supplies the app's Gson to Dagger by calling GsonModule.INSTANCE.provideGson and failing if it
 * returns null. create returns one shared factory held in InstanceHolder, which is only
 * initialised when first used.
 */
package com.squareup.gson;

import shadow.com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GsonModule_ProvideGsonFactory implements Factory<Gson> {
  @Override
  public Gson get() {
    // Calls the module again on every get.
    return provideGson();
  }

  public static GsonModule_ProvideGsonFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Gson provideGson() {
    return Preconditions.checkNotNull(GsonModule.INSTANCE.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final GsonModule_ProvideGsonFactory INSTANCE = new GsonModule_ProvideGsonFactory();
  }
}
