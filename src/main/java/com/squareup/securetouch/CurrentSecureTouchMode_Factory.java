/*
 * Supplies CurrentSecureTouchMode to the dependency graph. With no dependencies, one shared
 * factory from InstanceHolder serves every create(), while each get() constructs a new
 * CurrentSecureTouchMode.
 */
package com.squareup.securetouch;

import dagger.internal.Factory;

public final class CurrentSecureTouchMode_Factory implements Factory<CurrentSecureTouchMode> {
  @Override
  public CurrentSecureTouchMode get() {
    return newInstance();
  }

  public static CurrentSecureTouchMode_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CurrentSecureTouchMode newInstance() {
    return new CurrentSecureTouchMode();
  }

  private static final class InstanceHolder {
    private static final CurrentSecureTouchMode_Factory INSTANCE = new CurrentSecureTouchMode_Factory();
  }
}
