package com.squareup.ui.crm;

import dagger.internal.Factory;

/**
 * Dagger factory that keeps one instance of itself and builds a new ChooseCustomerFlow on every get() call.
 */
public final class ChooseCustomerFlow_Factory implements Factory<ChooseCustomerFlow> {
  @Override
  public ChooseCustomerFlow get() {
    return newInstance();
  }

  public static ChooseCustomerFlow_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ChooseCustomerFlow newInstance() {
    return new ChooseCustomerFlow();
  }

  private static final class InstanceHolder {
    private static final ChooseCustomerFlow_Factory INSTANCE = new ChooseCustomerFlow_Factory();
  }
}
