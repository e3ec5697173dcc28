/*
 * Hands out firmware update notification starters whose start call does nothing. create() always
 * returns the one shared factory, while each get() goes through newInstance() and builds a fresh
 * NoServiceStarter.
 */
package com.squareup.cardreader.dipper;

import dagger.internal.Factory;

/**
 * Dagger factory for FirmwareUpdateNotificationServiceStarter.NoServiceStarter; it has no
 * dependencies, so one shared factory instance is enough.
 */
public final class FirmwareUpdateNotificationServiceStarter_NoServiceStarter_Factory
    implements Factory<FirmwareUpdateNotificationServiceStarter.NoServiceStarter> {
  /**
   * Built once when the class loads; create() never makes a second factory.
   */
  private static final FirmwareUpdateNotificationServiceStarter_NoServiceStarter_Factory INSTANCE =
      new FirmwareUpdateNotificationServiceStarter_NoServiceStarter_Factory();

  @Override public FirmwareUpdateNotificationServiceStarter.NoServiceStarter get() {
    return newInstance();
  }

  public static FirmwareUpdateNotificationServiceStarter_NoServiceStarter_Factory create() {
    return INSTANCE;
  }

  public static FirmwareUpdateNotificationServiceStarter.NoServiceStarter newInstance() {
    return new FirmwareUpdateNotificationServiceStarter.NoServiceStarter();
  }
}
