/*
 * Builds a RealUpdateCustomerFlow, which needs no dependencies; create() returns one shared
 * factory, and each get() or newInstance() call makes a new flow.
 */
package com.squareup.ui.crm.flow;

import dagger.internal.Factory;

public final class RealUpdateCustomerFlow_Factory implements Factory<RealUpdateCustomerFlow> {
  /**
   * The factory holds no state, so this single instance serves every caller.
   */
  private static final RealUpdateCustomerFlow_Factory INSTANCE = new RealUpdateCustomerFlow_Factory();

  @Override
  public RealUpdateCustomerFlow get() {
    return new RealUpdateCustomerFlow();
  }

  public static RealUpdateCustomerFlow_Factory create() {
    return INSTANCE;
  }

  public static RealUpdateCustomerFlow newInstance() {
    return new RealUpdateCustomerFlow();
  }
}
