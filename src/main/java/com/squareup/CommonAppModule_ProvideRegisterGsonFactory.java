/*
 * Supplies a Gson to a Dagger graph from CommonAppModule's static provideRegisterGson, throwing
 * NullPointerException on null. create returns one lazily built shared factory.
 */
package com.squareup;

import shadow.com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonAppModule_ProvideRegisterGsonFactory implements Factory<Gson> {
  @Override
  public Gson get() {
    // Calls the module every time and holds no Gson itself.
    return provideRegisterGson();
  }

  public static CommonAppModule_ProvideRegisterGsonFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Gson provideRegisterGson() {
    return Preconditions.checkNotNull(CommonAppModule.provideRegisterGson(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final CommonAppModule_ProvideRegisterGsonFactory INSTANCE = new CommonAppModule_ProvideRegisterGsonFactory();
  }
}
