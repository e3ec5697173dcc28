/*
 * A stateless Factory for NoAppletDrawerRootViewSetup. get and newInstance each construct a new
 * object with no dependencies, while create always returns the single factory kept in the nested
 * holder class.
 */
package com.squareup.ui.main;

import dagger.internal.Factory;

public final class NoAppletDrawerRootViewSetup_Factory
    implements Factory<NoAppletDrawerRootViewSetup> {
  @Override
  public NoAppletDrawerRootViewSetup get() {
    return newInstance();
  }

  public static NoAppletDrawerRootViewSetup_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NoAppletDrawerRootViewSetup newInstance() {
    return new NoAppletDrawerRootViewSetup();
  }

  private static final class InstanceHolder {
    private static final NoAppletDrawerRootViewSetup_Factory INSTANCE = new NoAppletDrawerRootViewSetup_Factory();
  }
}
