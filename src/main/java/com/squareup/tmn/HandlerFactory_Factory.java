/*
 * A Dagger factory for HandlerFactory, which needs no dependencies: create returns one shared
 * factory, while get and newInstance each build a new HandlerFactory.
 */
package com.squareup.tmn;

import dagger.internal.Factory;

public final class HandlerFactory_Factory implements Factory<HandlerFactory> {
  private static final HandlerFactory_Factory INSTANCE = new HandlerFactory_Factory();

  @Override
  public HandlerFactory get() {
    return new HandlerFactory();
  }

  public static HandlerFactory_Factory create() {
    return INSTANCE;
  }

  public static HandlerFactory newInstance() {
    return new HandlerFactory();
  }
}
