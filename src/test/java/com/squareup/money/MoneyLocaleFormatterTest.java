package com.squareup.money;

import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import java.util.Locale;
import org.junit.Test;

import static com.squareup.money.MoneyLocaleFormatter.Mode.DEFAULT;
import static com.squareup.money.MoneyLocaleFormatter.Mode.SHORTER;
import static org.junit.Assert.assertEquals;

public class MoneyLocaleFormatterTest {
  private final MoneyLocaleFormatter formatter = new MoneyLocaleFormatter();

  private static Money money(long amount, CurrencyCode currency) {
    return new Money.Builder().amount(amount).currency_code(currency).build();
  }

  @Test public void shorterModeDropsTheFractionOfWholeAmountsOnly() {
    assertEquals("$123.00", formatter.format(money(12300, CurrencyCode.USD), Locale.US, DEFAULT));
    assertEquals("$123", formatter.format(money(12300, CurrencyCode.USD), Locale.US, SHORTER));
    assertEquals("$123.45", formatter.format(money(12345, CurrencyCode.USD), Locale.US, SHORTER));
    // The cached format of the last call must not carry its fraction digits over to the next.
    assertEquals("$97.00", formatter.format(money(9700, CurrencyCode.USD), Locale.US, DEFAULT));
    // A currency without minor units is counted in whole units.
    assertEquals("￥500", formatter.format(money(500, CurrencyCode.JPY), Locale.JAPAN, DEFAULT));
    assertEquals("", formatter.format(null, Locale.US, DEFAULT));
  }
}
