/*
 * Dagger factory for GuestModeDefault.GuestMode, which needs no dependencies; get and newInstance
 * each return a new GuestMode, and create returns a new factory.
 */
package com.squareup.settings.server.passcode;

import dagger.internal.Factory;

public final class GuestModeDefault_GuestMode_Factory implements Factory<GuestModeDefault.GuestMode> {
  public GuestModeDefault_GuestMode_Factory() {
  }

  @Override
  public GuestModeDefault.GuestMode get() {
    return newInstance();
  }

  public static GuestModeDefault_GuestMode_Factory create() {
    return new GuestModeDefault_GuestMode_Factory();
  }

  public static GuestModeDefault.GuestMode newInstance() {
    return new GuestModeDefault.GuestMode();
  }
}
