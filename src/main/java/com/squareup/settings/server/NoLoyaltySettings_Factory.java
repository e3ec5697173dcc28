/*
 * Supplies NoLoyaltySettings to Dagger; create returns one shared factory from a holder class,
 * while get and newInstance each build a fresh instance.
 */
package com.squareup.settings.server;

import dagger.internal.Factory;

public final class NoLoyaltySettings_Factory implements Factory<NoLoyaltySettings> {
  @Override
  public NoLoyaltySettings get() {
    return new NoLoyaltySettings();
  }

  public static NoLoyaltySettings_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NoLoyaltySettings newInstance() {
    return new NoLoyaltySettings();
  }

  private static final class InstanceHolder {
    private static final NoLoyaltySettings_Factory INSTANCE = new NoLoyaltySettings_Factory();
  }
}
