/*
 * Dagger factory for QuickCashCalculator: create always returns one shared factory, built lazily
 * by its holder class, while get makes a new calculator on every call.
 */
package com.squareup.money;

import dagger.internal.Factory;

public final class QuickCashCalculator_Factory implements Factory<QuickCashCalculator> {
  @Override
  public QuickCashCalculator get() {
    return newInstance();
  }

  public static QuickCashCalculator_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static QuickCashCalculator newInstance() {
    return new QuickCashCalculator();
  }

  private static final class InstanceHolder {
    private static final QuickCashCalculator_Factory INSTANCE = new QuickCashCalculator_Factory();
  }
}
