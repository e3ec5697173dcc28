package com.squareup.money;

import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.text.Formatter;
import com.squareup.text.Scrubber;

/**
 * Keeps the digits typed, read as an amount in the currency's smallest unit, capped at
 * {@code maxAmount}, and shows it formatted. A zero amount shows as blank when BLANKABLE.
 */
public class MoneyScrubber implements Scrubber {
  private final CurrencyCode currencyCode;
  private final Formatter<Money> moneyFormatter;
  private final long maxAmount;
  private final WholeUnitAmountScrubber.ZeroState zeroState;

  public MoneyScrubber(CurrencyCode currencyCode, Formatter<Money> moneyFormatter, long maxAmount,
      WholeUnitAmountScrubber.ZeroState zeroState) {
    this.currencyCode = currencyCode;
    this.moneyFormatter = moneyFormatter;
    this.maxAmount = maxAmount;
    this.zeroState = zeroState;
  }

  @Override public String scrub(String text) {
    long amount = 0;
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      if (Character.isDigit(c)) {
        amount = Math.min(amount * 10 + Character.digit(c, 10), maxAmount);
      }
    }
    if (amount == 0 && zeroState == WholeUnitAmountScrubber.ZeroState.BLANKABLE) return "";
    return moneyFormatter.format(MoneyBuilder.of(amount, currencyCode)).toString();
  }
}
