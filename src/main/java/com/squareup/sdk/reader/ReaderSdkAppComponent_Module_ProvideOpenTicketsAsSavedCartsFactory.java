/*
 * Hands out the flag from ReaderSdkAppComponent.Module.provideOpenTicketsAsSavedCarts() as a
 * Dagger Factory of Boolean. create() returns one shared instance. The static method keeps the
 * primitive boolean and get() boxes it, so no null check is needed.
 */
package com.squareup.sdk.reader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReaderSdkAppComponent_Module_ProvideOpenTicketsAsSavedCartsFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideOpenTicketsAsSavedCarts();
  }

  public static ReaderSdkAppComponent_Module_ProvideOpenTicketsAsSavedCartsFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provideOpenTicketsAsSavedCarts() {
    return ReaderSdkAppComponent.Module.provideOpenTicketsAsSavedCarts();
  }

  private static final class InstanceHolder {
    private static final ReaderSdkAppComponent_Module_ProvideOpenTicketsAsSavedCartsFactory INSTANCE = new ReaderSdkAppComponent_Module_ProvideOpenTicketsAsSavedCartsFactory();
  }
}
