package com.squareup.ui.buyer;

import dagger.internal.Factory;

/**
 * Dagger factory: every get() builds a new BuyerFacingScreensState; the component scopes it.
 */
public final class BuyerFacingScreensState_Factory implements Factory<BuyerFacingScreensState> {
  private static final BuyerFacingScreensState_Factory INSTANCE =
      new BuyerFacingScreensState_Factory();

  @Override public BuyerFacingScreensState get() {
    return newInstance();
  }

  public static BuyerFacingScreensState_Factory create() {
    return INSTANCE;
  }

  public static BuyerFacingScreensState newInstance() {
    return new BuyerFacingScreensState();
  }
}
