package com.squareup.log;

import dagger.internal.Factory;

/**
 * Dagger factory for AclConnectionLoggingHelper; it has no dependencies, so one shared factory
 * instance is enough.
 */
public final class AclConnectionLoggingHelper_Factory implements Factory<AclConnectionLoggingHelper> {
  private static final AclConnectionLoggingHelper_Factory INSTANCE =
      new AclConnectionLoggingHelper_Factory();

  @Override public AclConnectionLoggingHelper get() {
    return newInstance();
  }

  public static AclConnectionLoggingHelper_Factory create() {
    return INSTANCE;
  }

  public static AclConnectionLoggingHelper newInstance() {
    return new AclConnectionLoggingHelper();
  }
}
