package com.squareup.money;

import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.text.Formatter;
import com.squareup.text.HasSelectableText;
import com.squareup.text.Scrubber;
import com.squareup.text.ScrubbingTextWatcher;

import javax.inject.Inject;

/**
 * Sets up money inputs in the merchant's currency: amounts are typed in the currency's smallest
 * unit and shown formatted by a {@link MoneyScrubber}, and read back with {@link #extractMoney}.
 */
public class MoneyLocaleHelper implements MoneyExtractor {
  private final CurrencyCode currencyCode;
  private final Formatter<Money> moneyFormatter;

  @Inject
  public MoneyLocaleHelper(CurrencyCode currencyCode, Formatter<Money> moneyFormatter) {
    this.currencyCode = currencyCode;
    this.moneyFormatter = moneyFormatter;
  }

  /** Formats the field in the currency, blankable, up to the currency's largest amount. */
  public ScrubbingTextWatcher configure(HasSelectableText editText) {
    return configure(editText, new MoneyScrubber(currencyCode, moneyFormatter,
        MaxMoneyScrubber.MAX_MONEY, WholeUnitAmountScrubber.ZeroState.BLANKABLE));
  }

  public ScrubbingTextWatcher configure(HasSelectableText editText, Scrubber scrubber) {
    ScrubbingTextWatcher watcher = new ScrubbingTextWatcher(scrubber, editText);
    editText.addTextChangedListener(watcher);
    editText.addSelectionWatcher(watcher);
    return watcher;
  }

  public void unconfigure(HasSelectableText editText, ScrubbingTextWatcher watcher) {
    editText.removeSelectionWatcher(watcher);
    editText.removeTextChangedListener(watcher);
  }

  /**
   * The digits of the text as an amount in the currency's smallest unit, so "$12.50" is 1250
   * cents; null when the text has no digit.
   */
  @Override public Money extractMoney(CharSequence charSequence) {
    if (charSequence == null) return null;
    long amount = 0;
    boolean anyDigit = false;
    for (int i = 0; i < charSequence.length(); i++) {
      char c = charSequence.charAt(i);
      if (Character.isDigit(c)) {
        anyDigit = true;
        amount = amount * 10 + Character.digit(c, 10);
      }
    }
    return anyDigit ? MoneyBuilder.of(amount, currencyCode) : null;
  }

  /** Like {@link #extractMoney}, for text known to hold an amount. */
  public Money requireMoney(CharSequence charSequence) {
    Money money = extractMoney(charSequence);
    if (money == null) {
      throw new IllegalArgumentException("No money in \"" + charSequence + "\"");
    }
    return money;
  }
}
