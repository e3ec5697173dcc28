/*
 * Dependency-free Dagger Factory for RealEditGroupViewFactory. Each get() constructs a new view
 * factory, while create() hands back one shared factory object.
 */
package com.squareup.crm.groups.edit;

import dagger.internal.Factory;

public final class RealEditGroupViewFactory_Factory implements Factory<RealEditGroupViewFactory> {
  @Override
  public RealEditGroupViewFactory get() {
    return newInstance();
  }

  public static RealEditGroupViewFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RealEditGroupViewFactory newInstance() {
    return new RealEditGroupViewFactory();
  }

  /**
   * INSTANCE is built lazily by class initialization the first time create() touches this holder.
   */
  private static final class InstanceHolder {
    private static final RealEditGroupViewFactory_Factory INSTANCE = new RealEditGroupViewFactory_Factory();
  }
}
