/*
 * Builds MoneyLocaleFormatterDelegate for the dependency graph. create stores the formatter's
 * Provider, and each get() reads it and constructs a new delegate through newInstance.
 */
package com.squareup.sdk.reader.internal;

import com.squareup.money.MoneyLocaleFormatter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MoneyLocaleFormatterDelegate_Factory implements Factory<MoneyLocaleFormatterDelegate> {
  private final Provider<MoneyLocaleFormatter> moneyLocaleFormatterProvider;

  public MoneyLocaleFormatterDelegate_Factory(Provider<MoneyLocaleFormatter> moneyLocaleFormatterProvider) {
    this.moneyLocaleFormatterProvider = moneyLocaleFormatterProvider;
  }

  @Override
  public MoneyLocaleFormatterDelegate get() {
    // The formatter is read from its Provider only when get runs, so building the factory resolves
    // nothing.
    return newInstance(moneyLocaleFormatterProvider.get());
  }

  public static MoneyLocaleFormatterDelegate_Factory create(Provider<MoneyLocaleFormatter> moneyLocaleFormatterProvider) {
    return new MoneyLocaleFormatterDelegate_Factory(moneyLocaleFormatterProvider);
  }

  /**
   * Callers that already hold a formatter can build the delegate here without a Provider.
   */
  public static MoneyLocaleFormatterDelegate newInstance(MoneyLocaleFormatter moneyLocaleFormatter) {
    return new MoneyLocaleFormatterDelegate(moneyLocaleFormatter);
  }
}
