/*
 * Dagger factory for the calculator. One factory instance is shared, created lazily by the nested
 * holder class. Each get makes a new calculator, since the calculator has no dependencies.
 */
package com.squareup.billhistory.model;

import dagger.internal.Factory;

public final class TenderHistoryTippingCalculator_Factory implements Factory<TenderHistoryTippingCalculator> {
  @Override
  public TenderHistoryTippingCalculator get() {
    return newInstance();
  }

  public static TenderHistoryTippingCalculator_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TenderHistoryTippingCalculator newInstance() {
    return new TenderHistoryTippingCalculator();
  }

  private static final class InstanceHolder {
    private static final TenderHistoryTippingCalculator_Factory INSTANCE = new TenderHistoryTippingCalculator_Factory();
  }
}
