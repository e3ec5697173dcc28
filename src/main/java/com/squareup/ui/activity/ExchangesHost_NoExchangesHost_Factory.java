/*
 * Supplies ExchangesHost.NoExchangesHost values for injection: create returns one shared factory,
 * and each get builds a fresh instance through newInstance.
 */
package com.squareup.ui.activity;

import dagger.internal.Factory;

public final class ExchangesHost_NoExchangesHost_Factory
    implements Factory<ExchangesHost.NoExchangesHost> {
  @Override
  public ExchangesHost.NoExchangesHost get() {
    return newInstance();
  }

  public static ExchangesHost_NoExchangesHost_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ExchangesHost.NoExchangesHost newInstance() {
    return new ExchangesHost.NoExchangesHost();
  }

  /**
   * The nested holder class is initialized on the first create call, and the JVM's
   * class-initialization rules make that one shared factory per class loader.
   */
  private static final class InstanceHolder {
    private static final ExchangesHost_NoExchangesHost_Factory INSTANCE =
        new ExchangesHost_NoExchangesHost_Factory();
  }
}
