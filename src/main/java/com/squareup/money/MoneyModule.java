/*
 * Declares Dagger bindings for money and tax-percentage formatters. Several Formatter<Money>
 * variants coexist, told apart by qualifier annotations, and the unqualified one is a default
 * MoneyFormatter. The compact accounting variants are built by wrapping the matching compact
 * formatter, so changing a compact binding also changes its accounting counterpart.
 */
package com.squareup.money;

import com.squareup.protos.common.Money;
import com.squareup.text.Formatter;
import com.squareup.util.Percentage;
import com.squareup.util.Res;

import dagger.Binds;
import dagger.Provides;

import java.util.Locale;

import javax.inject.Provider;

@dagger.Module
public abstract class MoneyModule {
  /**
   * This binding has no scope annotation, so each request gets a new MoneyLocaleFormatter.
   */
  @Provides static MoneyLocaleFormatter provideMoneyLocaleFormatter() {
    return new MoneyLocaleFormatter();
  }

  /**
   * The Locale provider is handed through unresolved instead of being read once here.
   */
  @Provides static Formatter<Money> provideMoneyFormatter(Provider<Locale> localeProvider,
      MoneyLocaleFormatter formatter) {
    return new MoneyFormatter(localeProvider, formatter);
  }

  /**
   * Returns the same type as provideMoneyFormatter; the Shorter qualifier keeps the two
   * Formatter<Money> bindings apart.
   */
  @Shorter @Provides static Formatter<Money> provideShortMoneyFormatter(Provider<Locale> localeProvider,
      MoneyLocaleFormatter formatter) {
    return new MoneyFormatter(localeProvider, formatter, MoneyLocaleFormatter.Mode.SHORTER);
  }

  @Cents @Provides static Formatter<Money> provideRealCentsMoneyFormatter(
      Provider<Locale> localeProvider, Res res, MoneyLocaleFormatter moneyLocaleFormatter) {
    return new CentsMoneyFormatter(localeProvider, res, moneyLocaleFormatter);
  }

  @CompactMoney @Provides static Formatter<Money> provideCompactMoneyFormatter(
      Provider<Locale> localeProvider, Res res) {
    return new CompactMoneyFormatter(res, localeProvider);
  }

  @CompactShorterMoney @Provides static Formatter<Money> provideCompactShorterMoneyFormatter(
      Provider<Locale> localeProvider, Res res) {
    return new CompactMoneyFormatter(res, localeProvider, CompactMoneyFormatter.Mode.SHORTER);
  }

  @CompactAccountingFormat @Provides static Formatter<Money> provideCompactAccountingFormatter(
      @CompactMoney Formatter<Money> moneyFormatter, Res res) {
    return new AccountingFormatter(moneyFormatter, res);
  }

  /**
   * Same wrapping as the compact accounting formatter, but around the SHORTER-mode compact
   * formatter.
   */
  @CompactShorterAccountingFormat @Provides static Formatter<Money>
      provideCompactShorterAccountingFormatter(@CompactShorterMoney Formatter<Money> moneyFormatter,
      Res res) {
    return new AccountingFormatter(moneyFormatter, res);
  }

  @ForTaxPercentage @Provides static Formatter<Percentage> provideTaxPercentageFormatter(
      Provider<Locale> localeProvider, Res res) {
    return new TaxPercentageFormatter(localeProvider, res);
  }

  /**
   * There is no method body. Dagger maps the qualified type to AccountingFormatter, which it must
   * be able to construct from its own bindings.
   */
  @AccountingFormat @Binds abstract Formatter<Money> bindAccountingFormatter(
      AccountingFormatter accountingFormatter);

  @PositiveNegativeFormat @Binds abstract Formatter<Money> bindPlusSignFormatter(
      PositiveNegativeFormatter plusSignFormatter);
}
