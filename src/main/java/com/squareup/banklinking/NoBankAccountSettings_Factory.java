/*
 * Dagger factory for NoBankAccountSettings, which has no dependencies: create() returns one shared
 * factory, and each get() builds new settings.
 */
package com.squareup.banklinking;

import dagger.internal.Factory;

public final class NoBankAccountSettings_Factory implements Factory<NoBankAccountSettings> {
  @Override
  public NoBankAccountSettings get() {
    return newInstance();
  }

  public static NoBankAccountSettings_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NoBankAccountSettings newInstance() {
    return new NoBankAccountSettings();
  }

  /**
   * Holds the single factory, which is created the first time it is asked for.
   */
  private static final class InstanceHolder {
    private static final NoBankAccountSettings_Factory INSTANCE = new NoBankAccountSettings_Factory();
  }
}
