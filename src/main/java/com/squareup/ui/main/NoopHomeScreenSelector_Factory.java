/*
 * A stateless Factory that builds a new NoopHomeScreenSelector on every get or newInstance call.
 * create returns one shared factory, which is initialized lazily through the holder class.
 */
package com.squareup.ui.main;

import dagger.internal.Factory;

public final class NoopHomeScreenSelector_Factory implements Factory<NoopHomeScreenSelector> {
  @Override
  public NoopHomeScreenSelector get() {
    return newInstance();
  }

  public static NoopHomeScreenSelector_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NoopHomeScreenSelector newInstance() {
    return new NoopHomeScreenSelector();
  }

  private static final class InstanceHolder {
    private static final NoopHomeScreenSelector_Factory INSTANCE = new NoopHomeScreenSelector_Factory();
  }
}
