/*
 * Dagger factory that builds a BuyerAmountTextProvider from five injected providers. create wraps
 * the providers, and each get call pulls a value from every provider and passes them in order to
 * newInstance, which calls the constructor. It keeps no instance of its own, so any reuse depends
 * on how the providers are scoped.
 */
package com.squareup.ui.buyer;

import com.squareup.CountryCode;
import com.squareup.buyer.language.BuyerLocaleOverride;
import com.squareup.payment.Transaction;
import com.squareup.protos.common.Money;
import com.squareup.text.Formatter;
import com.squareup.util.Res;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BuyerAmountTextProvider_Factory implements Factory<BuyerAmountTextProvider> {
  /**
   * Providers are held rather than their values, so nothing is resolved until get is called.
   */
  private final Provider<Transaction> transactionProvider;
  private final Provider<Res> resProvider;
  private final Provider<Formatter<Money>> moneyFormatterProvider;
  private final Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider;
  private final Provider<CountryCode> countryCodeProvider;

  public BuyerAmountTextProvider_Factory(
      Provider<Transaction> transactionProvider,
      Provider<Res> resProvider,
      Provider<Formatter<Money>> moneyFormatterProvider,
      Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider,
      Provider<CountryCode> countryCodeProvider) {
    this.transactionProvider = transactionProvider;
    this.resProvider = resProvider;
    this.moneyFormatterProvider = moneyFormatterProvider;
    this.buyerLocaleOverrideProvider = buyerLocaleOverrideProvider;
    this.countryCodeProvider = countryCodeProvider;
  }

  /**
   * Calls every provider in the constructor's argument order on each call, and returns a new
   * BuyerAmountTextProvider each time.
   */
  @Override
  public BuyerAmountTextProvider get() {
    return newInstance(
        transactionProvider.get(),
        resProvider.get(),
        moneyFormatterProvider.get(),
        buyerLocaleOverrideProvider.get(),
        countryCodeProvider.get());
  }

  public static BuyerAmountTextProvider_Factory create(
      Provider<Transaction> transactionProvider,
      Provider<Res> resProvider,
      Provider<Formatter<Money>> moneyFormatterProvider,
      Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider,
      Provider<CountryCode> countryCodeProvider) {
    return new BuyerAmountTextProvider_Factory(
        transactionProvider,
        resProvider,
        moneyFormatterProvider,
        buyerLocaleOverrideProvider,
        countryCodeProvider);
  }

  /**
   * Builds the provider directly from values the caller already holds, bypassing the providers.
   */
  public static BuyerAmountTextProvider newInstance(
      Transaction transaction,
      Res res,
      Formatter<Money> moneyFormatter,
      BuyerLocaleOverride buyerLocaleOverride,
      CountryCode countryCode) {
    return new BuyerAmountTextProvider(
        transaction, res, moneyFormatter, buyerLocaleOverride, countryCode);
  }
}
