/*
 * Supplies NoActivityAppletGateway objects to Dagger: create returns one lazily made shared
 * factory, and each get calls newInstance, which builds a new gateway with its no-argument
 * constructor.
 */
package com.squareup.ui.activity;

import dagger.internal.Factory;

/**
 * The target has no dependencies, so one shared factory instance can serve every request.
 */
public final class ActivityAppletGateway_NoActivityAppletGateway_Factory
    implements Factory<ActivityAppletGateway.NoActivityAppletGateway> {
  @Override
  public ActivityAppletGateway.NoActivityAppletGateway get() {
    // A new gateway on every call; any sharing of it depends on the scope that binds this factory.
    return newInstance();
  }

  public static ActivityAppletGateway_NoActivityAppletGateway_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ActivityAppletGateway.NoActivityAppletGateway newInstance() {
    return new ActivityAppletGateway.NoActivityAppletGateway();
  }

  /**
   * The nested holder makes the shared factory on the first create call, and class initialization
   * makes that first creation thread-safe.
   */
  private static final class InstanceHolder {
    private static final ActivityAppletGateway_NoActivityAppletGateway_Factory INSTANCE =
        new ActivityAppletGateway_NoActivityAppletGateway_Factory();
  }
}
