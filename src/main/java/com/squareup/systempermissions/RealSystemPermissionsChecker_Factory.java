/*
 * RealSystemPermissionsChecker takes no dependencies, so this factory holds no providers, and each
 * get() calls the no-argument constructor.
 */
package com.squareup.systempermissions;

import dagger.internal.Factory;

public final class RealSystemPermissionsChecker_Factory implements Factory<RealSystemPermissionsChecker> {
  public RealSystemPermissionsChecker_Factory() {
  }

  @Override
  public RealSystemPermissionsChecker get() {
    return newInstance();
  }

  public static RealSystemPermissionsChecker_Factory create() {
    return new RealSystemPermissionsChecker_Factory();
  }

  public static RealSystemPermissionsChecker newInstance() {
    return new RealSystemPermissionsChecker();
  }
}
