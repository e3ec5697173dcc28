/*
 * Lets Dagger build PayOtherLayoutRunner.Factory around a money formatter, which is fetched from
 * its provider on every get().
 */
package com.squareup.checkoutflow.payother;

import com.squareup.protos.common.Money;
import com.squareup.text.Formatter;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new Factory on every get(); scoping, if any, belongs to the component.
 */
public final class PayOtherLayoutRunner_Factory_Factory implements Factory<PayOtherLayoutRunner.Factory> {
  /**
   * Typed Formatter<Money>, so the binding must supply a formatter of Money specifically.
   */
  private final Provider<Formatter<Money>> moneyFormatterProvider;

  public PayOtherLayoutRunner_Factory_Factory(Provider<Formatter<Money>> moneyFormatterProvider) {
    this.moneyFormatterProvider = moneyFormatterProvider;
  }

  @Override
  public PayOtherLayoutRunner.Factory get() {
    // The formatter is fetched once per get() and handed to the new Factory's constructor.
    return newInstance(moneyFormatterProvider.get());
  }

  public static PayOtherLayoutRunner_Factory_Factory create(Provider<Formatter<Money>> moneyFormatterProvider) {
    return new PayOtherLayoutRunner_Factory_Factory(moneyFormatterProvider);
  }

  /**
   * For callers that already hold a formatter; no provider is involved.
   */
  public static PayOtherLayoutRunner.Factory newInstance(Formatter<Money> moneyFormatter) {
    return new PayOtherLayoutRunner.Factory(moneyFormatter);
  }
}
