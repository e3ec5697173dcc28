package com.squareup.money;

import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.widget.EditText;

import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.text.Formatter;

import java.util.Currency;

import javax.inject.Inject;

/**
 * A money field in whole units of the currency (no cents): it takes digits only, up to
 six digits, and reads back as money in the smallest unit.
 */
public class WholeUnitMoneyHelper {
  /** As {@link WholeUnitAmountScrubber}: up to 999999 in the currency's main unit. */
  private static final int MAX_WHOLE_DIGITS = 6;

  private final Formatter<Money> shortMoneyFormatter;
  private final CurrencyCode currencyCode;

  @Inject public WholeUnitMoneyHelper(@Shorter Formatter<Money> shortMoneyFormatter,
      CurrencyCode currencyCode) {
    this.shortMoneyFormatter = shortMoneyFormatter;
    this.currencyCode = currencyCode;
  }

  public void configure(EditText field) {
    field.setInputType(InputType.TYPE_CLASS_NUMBER);
    field.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
    field.setFilters(new InputFilter[] {new InputFilter.LengthFilter(MAX_WHOLE_DIGITS)});
  }

  /** The whole units typed, as money; null when blank or zero. */
  public Money toMoney(CharSequence wholeUnits) {
    String digits = wholeUnits == null ? "" : wholeUnits.toString().trim();
    if (digits.isEmpty()) return null;
    if (digits.length() > MAX_WHOLE_DIGITS) digits = digits.substring(0, MAX_WHOLE_DIGITS);
    int fractionDigits = Math.max(0,
        Currency.getInstance(currencyCode.name()).getDefaultFractionDigits());
    long factor = 1;
    for (int i = 0; i < fractionDigits; i++) factor *= 10;
    long units = Long.parseLong(digits) * factor;
    return units == 0 ? null : MoneyBuilder.of(units, currencyCode);
  }

  public CharSequence format(Money money) {
    return shortMoneyFormatter.format(money);
  }
}
