/*
 * Formats an SDK Money by rebuilding it as the protocol-buffer Money that the shared
 * MoneyLocaleFormatter takes, then passing it on in DEFAULT mode.
 */
package com.squareup.sdk.reader.internal;

import com.squareup.money.MoneyLocaleFormatter;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.sdk.reader.checkout.Money;

import java.util.Locale;

import javax.inject.Inject;

/** Formats the Reader SDK's amounts with the SDK's own money formatter, with all their digits. */
public class MoneyLocaleFormatterDelegate implements MoneyFormatHelper {
  private final MoneyLocaleFormatter moneyLocaleFormatter;

  @Inject public MoneyLocaleFormatterDelegate(MoneyLocaleFormatter moneyLocaleFormatter) {
    this.moneyLocaleFormatter = moneyLocaleFormatter;
  }

  @Override public String format(Money money, Locale locale) {
    // The currency is matched by enum constant name, so an SDK USD becomes proto USD with the same
    // amount, unscaled. A name with no proto constant makes valueOf throw
    // IllegalArgumentException.
    com.squareup.protos.common.Money protoMoney = new com.squareup.protos.common.Money(
        money.getAmount(), CurrencyCode.valueOf(money.getCurrencyCode().name()));
    return moneyLocaleFormatter.format(protoMoney, locale, MoneyLocaleFormatter.Mode.DEFAULT);
  }
}
