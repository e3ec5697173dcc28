package com.squareup.money;

import com.squareup.protos.common.CurrencyCode;
import com.squareup.quantity.PerUnitFormatter;
import com.squareup.text.Scrubber;

/**
 * Like {@link MoneyScrubber}, for a price per unit: the digits before the "/unit" suffix are the
 * amount in the currency's smallest unit, shown formatted with the suffix.
 */
public class PerUnitScrubber implements Scrubber {
  private final CurrencyCode currencyCode;
  private final PerUnitFormatter formatter;
  private final WholeUnitAmountScrubber.ZeroState zeroState;
  private final String perUnitString;

  public PerUnitScrubber(CurrencyCode currencyCode, PerUnitFormatter formatter,
      WholeUnitAmountScrubber.ZeroState zeroState, String perUnitString) {
    this.currencyCode = currencyCode;
    this.formatter = formatter;
    this.zeroState = zeroState;
    this.perUnitString = perUnitString;
  }

  @Override public String scrub(String text) {
    String amountText = formatter.trimUnitSuffix(text, perUnitString);
    long amount = 0;
    for (int i = 0; i < amountText.length(); i++) {
      char c = amountText.charAt(i);
      if (Character.isDigit(c)) {
        amount = Math.min(amount * 10 + Character.digit(c, 10), MaxMoneyScrubber.MAX_MONEY);
      }
    }
    if (amount == 0 && zeroState == WholeUnitAmountScrubber.ZeroState.BLANKABLE) return "";
    return formatter.format(MoneyBuilder.of(amount, currencyCode), perUnitString).toString();
  }
}
