/*
 * Dagger factory that assembles a CouponDiscountFormatter from four providers. The constructor and
 * create() only store the providers. get() resolves the Res, the money formatter and the
 * percentage formatter at that moment. It passes them, along with the unresolved locale provider,
 * to newInstance, which calls the formatter's constructor.
 */
package com.squareup.ui.library.coupon;

import com.squareup.money.Shorter;
import com.squareup.protos.common.Money;
import com.squareup.text.Formatter;
import com.squareup.util.Percentage;
import com.squareup.util.Res;

import dagger.internal.Factory;

import java.util.Locale;

import javax.inject.Provider;

/**
 * Builds a new CouponDiscountFormatter on every get(); the locale provider itself is handed on, so
 * the formatter reads the locale each time it formats.
 */
public final class CouponDiscountFormatter_Factory implements Factory<CouponDiscountFormatter> {
  /**
   * Stored as given; none of the providers is called until get().
   */
  private final Provider<Res> resProvider;
  private final Provider<Formatter<Money>> moneyFormatterProvider;
  private final Provider<Formatter<Percentage>> percentageFormatterProvider;
  private final Provider<Locale> localeProvider;

  public CouponDiscountFormatter_Factory(Provider<Res> resProvider,
      Provider<Formatter<Money>> moneyFormatterProvider,
      Provider<Formatter<Percentage>> percentageFormatterProvider, Provider<Locale> localeProvider) {
    this.resProvider = resProvider;
    this.moneyFormatterProvider = moneyFormatterProvider;
    this.percentageFormatterProvider = percentageFormatterProvider;
    this.localeProvider = localeProvider;
  }

  @Override
  public CouponDiscountFormatter get() {
    // Each call resolves the three providers again rather than reusing values from an earlier
    // call.
    return newInstance(resProvider.get(), moneyFormatterProvider.get(),
        percentageFormatterProvider.get(), localeProvider);
  }

  public static CouponDiscountFormatter_Factory create(Provider<Res> resProvider,
      Provider<Formatter<Money>> moneyFormatterProvider,
      Provider<Formatter<Percentage>> percentageFormatterProvider, Provider<Locale> localeProvider) {
    return new CouponDiscountFormatter_Factory(resProvider, moneyFormatterProvider,
        percentageFormatterProvider, localeProvider);
  }

  public static CouponDiscountFormatter newInstance(Res res, @Shorter Formatter<Money> moneyFormatter,
      Formatter<Percentage> percentageFormatter, Provider<Locale> localeProvider) {
    return new CouponDiscountFormatter(res, moneyFormatter, percentageFormatter, localeProvider);
  }
}
