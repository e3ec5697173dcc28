package com.squareup.systempermissions;

import dagger.Binds;
import dagger.Module;

/** System permissions are asked of the platform through {@link RealSystemPermissionsChecker}. */
@Module
public abstract class RealSystemPermissionsCheckerModule {
  @Binds abstract SystemPermissionsChecker bindSystemPermissionsChecker(
      RealSystemPermissionsChecker checker);
}
