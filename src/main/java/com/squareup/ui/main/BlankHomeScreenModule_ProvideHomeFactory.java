/*
 * Serves the blank Home from BlankHomeScreenModule to the graph through one shared factory kept in
 * InstanceHolder.
 */
package com.squareup.ui.main;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BlankHomeScreenModule_ProvideHomeFactory implements Factory<Home> {
  @Override
  public Home get() {
    return provideHome();
  }

  public static BlankHomeScreenModule_ProvideHomeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Throws a NullPointerException with the message below if the module method returns null, since
   * Home is not marked nullable.
   */
  public static Home provideHome() {
    return Preconditions.checkNotNull(BlankHomeScreenModule.provideHome(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final BlankHomeScreenModule_ProvideHomeFactory INSTANCE =
        new BlankHomeScreenModule_ProvideHomeFactory();
  }
}
