package com.squareup.loyalty;

import dagger.internal.Factory;

/**
 * Builds a new NoLoyaltySettings on every get(); scoping, if any, belongs to the component.
 */
public final class NoLoyaltySettings_Factory implements Factory<NoLoyaltySettings> {
  private static final NoLoyaltySettings_Factory INSTANCE = new NoLoyaltySettings_Factory();

  @Override
  public NoLoyaltySettings get() {
    return newInstance();
  }

  public static NoLoyaltySettings_Factory create() {
    return INSTANCE;
  }

  public static NoLoyaltySettings newInstance() {
    return new NoLoyaltySettings();
  }
}
