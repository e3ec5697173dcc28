/*
 * Supplies RealEditCustomerFlow to Dagger. create() always returns the one shared INSTANCE, which
 * holds no state, and each get() constructs a new flow.
 */
package com.squareup.ui.crm.edit;

import dagger.internal.Factory;

public final class RealEditCustomerFlow_Factory implements Factory<RealEditCustomerFlow> {
  private static final RealEditCustomerFlow_Factory INSTANCE = new RealEditCustomerFlow_Factory();

  @Override
  public RealEditCustomerFlow get() {
    return newInstance();
  }

  public static RealEditCustomerFlow_Factory create() {
    return INSTANCE;
  }

  public static RealEditCustomerFlow newInstance() {
    return new RealEditCustomerFlow();
  }
}
