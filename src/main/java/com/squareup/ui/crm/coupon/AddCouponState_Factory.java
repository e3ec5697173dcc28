/*
 * Supplies AddCouponState to Dagger through one shared factory that holds no state. create()
 * returns INSTANCE, and each get() builds a new AddCouponState with no arguments.
 */
package com.squareup.ui.crm.coupon;

import dagger.internal.Factory;

public final class AddCouponState_Factory implements Factory<AddCouponState> {
  private static final AddCouponState_Factory INSTANCE = new AddCouponState_Factory();

  @Override
  public AddCouponState get() {
    return newInstance();
  }

  public static AddCouponState_Factory create() {
    return INSTANCE;
  }

  public static AddCouponState newInstance() {
    return new AddCouponState();
  }
}
