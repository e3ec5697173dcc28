/*
 * Supplies AvailableDiscountsStore instances for Dagger. The factory itself is one shared
 * instance, and get builds a new store on each call.
 */
package com.squareup.payment;

import dagger.internal.Factory;

public final class AvailableDiscountsStore_Factory implements Factory<AvailableDiscountsStore> {
  @Override
  public AvailableDiscountsStore get() {
    return newInstance();
  }

  public static AvailableDiscountsStore_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AvailableDiscountsStore newInstance() {
    return new AvailableDiscountsStore();
  }

  /**
   * Lazy holder: INSTANCE is created the first time create touches this class.
   */
  private static final class InstanceHolder {
    private static final AvailableDiscountsStore_Factory INSTANCE = new AvailableDiscountsStore_Factory();
  }
}
