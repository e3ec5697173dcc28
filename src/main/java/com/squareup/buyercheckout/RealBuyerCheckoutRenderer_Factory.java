/*
 * Provides RealBuyerCheckoutRenderer objects, which need no dependencies. create() always returns
 * one shared factory, while get() builds a fresh renderer on every call.
 */
package com.squareup.buyercheckout;

import dagger.internal.Factory;

public final class RealBuyerCheckoutRenderer_Factory implements Factory<RealBuyerCheckoutRenderer> {
  @Override
  public RealBuyerCheckoutRenderer get() {
    return newInstance();
  }

  public static RealBuyerCheckoutRenderer_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RealBuyerCheckoutRenderer newInstance() {
    return new RealBuyerCheckoutRenderer();
  }

  /**
   * The shared factory is built when this nested class is first initialized, which happens on the
   * first create() call, and the JVM's class initialization guarantees it is built only once.
   */
  private static final class InstanceHolder {
    private static final RealBuyerCheckoutRenderer_Factory INSTANCE =
        new RealBuyerCheckoutRenderer_Factory();
  }
}
