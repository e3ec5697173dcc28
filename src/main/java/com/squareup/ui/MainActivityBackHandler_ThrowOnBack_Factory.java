/*
 * Builds ThrowOnBack for Dagger. create() returns a single factory held in a nested holder class,
 * which Java initializes the first time create() is called. get() still makes a new ThrowOnBack
 * each time; the handler keeps no state.
 */
package com.squareup.ui;

import dagger.internal.Factory;

public final class MainActivityBackHandler_ThrowOnBack_Factory implements Factory<MainActivityBackHandler.ThrowOnBack> {
  @Override
  public MainActivityBackHandler.ThrowOnBack get() {
    return newInstance();
  }

  public static MainActivityBackHandler_ThrowOnBack_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MainActivityBackHandler.ThrowOnBack newInstance() {
    return new MainActivityBackHandler.ThrowOnBack();
  }

  private static final class InstanceHolder {
    private static final MainActivityBackHandler_ThrowOnBack_Factory INSTANCE = new MainActivityBackHandler_ThrowOnBack_Factory();
  }
}
