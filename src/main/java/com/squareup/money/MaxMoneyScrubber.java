package com.squareup.money;

import com.squareup.protos.common.Money;
import com.squareup.text.Formatter;
import com.squareup.text.Scrubber;

/** Replaces an amount above {@code max} with {@code max}, formatted. */
public class MaxMoneyScrubber implements Scrubber {
  /** The largest amount a money field takes: 999999.99 in a two-decimal currency. */
  public static final long MAX_MONEY = WholeUnitAmountScrubber.maxValueFor(2);

  private final MoneyExtractor moneyExtractor;
  private final Formatter<Money> moneyFormatter;
  private final Money max;

  public MaxMoneyScrubber(MoneyExtractor moneyExtractor, Formatter<Money> moneyFormatter,
      Money max) {
    this.moneyExtractor = moneyExtractor;
    this.moneyFormatter = moneyFormatter;
    this.max = max;
  }

  @Override public String scrub(String text) {
    Money money = moneyExtractor.extractMoney(text);
    if (money != null && money.amount > max.amount) {
      return moneyFormatter.format(max).toString();
    }
    return text;
  }
}
