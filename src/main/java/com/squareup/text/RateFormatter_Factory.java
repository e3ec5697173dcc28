/*
 * A Dagger factory for RateFormatter: get() takes a money formatter, a percentage formatter and a
 * Res from their providers and passes them, in that order, to the constructor, giving a new
 * RateFormatter on each call.
 */
package com.squareup.text;

import com.squareup.protos.common.Money;
import com.squareup.util.Percentage;
import com.squareup.util.Res;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RateFormatter_Factory implements Factory<RateFormatter> {
  /**
   * Providers are kept unresolved so each get() draws its dependencies when it runs, not when the
   * factory is built.
   */
  private final Provider<Formatter<Money>> moneyFormatterProvider;

  private final Provider<Formatter<Percentage>> percentageFormatterProvider;

  private final Provider<Res> resProvider;

  public RateFormatter_Factory(Provider<Formatter<Money>> moneyFormatterProvider, Provider<Formatter<Percentage>> percentageFormatterProvider, Provider<Res> resProvider) {
    this.moneyFormatterProvider = moneyFormatterProvider;
    this.percentageFormatterProvider = percentageFormatterProvider;
    this.resProvider = resProvider;
  }

  @Override
  public RateFormatter get() {
    return newInstance(moneyFormatterProvider.get(), percentageFormatterProvider.get(), resProvider.get());
  }

  public static RateFormatter_Factory create(Provider<Formatter<Money>> moneyFormatterProvider, Provider<Formatter<Percentage>> percentageFormatterProvider, Provider<Res> resProvider) {
    return new RateFormatter_Factory(moneyFormatterProvider, percentageFormatterProvider, resProvider);
  }

  /**
   * Constructs from dependencies already in hand; the argument order matches RateFormatter's
   * constructor.
   */
  public static RateFormatter newInstance(Formatter<Money> moneyFormatter, Formatter<Percentage> percentageFormatter, Res res) {
    return new RateFormatter(moneyFormatter, percentageFormatter, res);
  }
}
