package com.squareup.money;

import android.widget.TextView;

import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.quantity.PerUnitFormatter;
import com.squareup.text.HasSelectableText;
import com.squareup.text.ScrubbingTextWatcher;

import javax.inject.Inject;

/**
 * Configures price inputs with a digits key listener and a {@link PerUnitScrubber} that accept
 * the current currency's formatting plus an optional per-unit suffix.
 *
 * Also a {@link MoneyExtractor} that strips the per-unit suffix and parses the rest into
 * {@link Money} through {@link MoneyLocaleHelper}.
 */
public class PriceLocaleHelper implements MoneyExtractor {

  private final MoneyLocaleHelper moneyLocaleHelper;
  private final MoneyDigitsKeyListenerFactory moneyLocaleDigitsKeyListenerFactory;
  private final PerUnitFormatter moneyFormatter;
  private final CurrencyCode currencyCode;
  /**
   * Only the most recent configure() call's watcher is kept, so removal can detach only the last
   * one attached.
   */
  private ScrubbingTextWatcher watcher;

  @Inject
  public PriceLocaleHelper(MoneyLocaleHelper moneyLocaleHelper,
      @ForMoney MoneyDigitsKeyListenerFactory moneyLocaleDigitsKeyListenerFactory,
      PerUnitFormatter moneyFormatter, CurrencyCode currencyCode) {
    this.moneyLocaleHelper = moneyLocaleHelper;
    this.moneyLocaleDigitsKeyListenerFactory = moneyLocaleDigitsKeyListenerFactory;
    this.moneyFormatter = moneyFormatter;
    this.currencyCode = currencyCode;
  }

  public ScrubbingTextWatcher configure(HasSelectableText editText) {
    // The defaults are a BLANKABLE zero state and no per-unit suffix.
    return configure(editText, WholeUnitAmountScrubber.ZeroState.BLANKABLE);
  }

  public ScrubbingTextWatcher configure(HasSelectableText editText,
      WholeUnitAmountScrubber.ZeroState zeroState) {
    return configure(editText, zeroState, "");
  }

  public ScrubbingTextWatcher configure(HasSelectableText editText,
      WholeUnitAmountScrubber.ZeroState zeroState, String perUnitString) {
    // The key listener must also accept the suffix characters, or the scrubber's own suffix output
    // could not be typed or edited.
    editText.setKeyListener(moneyLocaleDigitsKeyListenerFactory.getDigitsKeyListener(
        moneyFormatter.unitSuffix(perUnitString)));
    final PerUnitScrubber scrubber =
        new PerUnitScrubber(currencyCode, moneyFormatter, zeroState, perUnitString);
    // The watcher is registered for both text changes and selection changes, so the scrubber can
    // also keep the caret in place.
    watcher = new ScrubbingTextWatcher(scrubber, editText);
    editText.addTextChangedListener(watcher);
    editText.addSelectionWatcher(watcher);
    return watcher;
  }

  /**
   * Works only for the view passed to the latest configure(). Afterwards the field is null, so a
   * second call passes null to the remove methods.
   */
  public void removeScrubbingTextWatcher(HasSelectableText priceEditText) {
    priceEditText.removeSelectionWatcher(watcher);
    priceEditText.removeTextChangedListener(watcher);
    watcher = null;
  }


  public void setHintToZeroMoney(TextView textView) {
    setHintToZeroMoney(textView, "");
  }

  public void setHintToZeroMoney(TextView textView, String perUnit) {
    // The hint is zero in the current currency, formatted with the same per-unit suffix as the
    // input.
    textView.setHint(moneyFormatter.format(MoneyBuilder.of(0, currencyCode), perUnit));
  }

  public void setHint(final TextView priceEditText, final int hint) {
    // While focused the hint is the formatted zero amount; otherwise it shows the given string
    // resource.
    if (priceEditText.isFocused()) {
      priceEditText.setHint(moneyFormatter.format(MoneyBuilder.of(0, currencyCode)));
    } else {
      priceEditText.setHint(hint);
    }
  }

  /**
   * A {@link MoneyExtractor} that parses the {@link CharSequence} into {@link Money}.  Assumes
   * that the {@link CharSequence} is in the locale's money format (e.g. has the correct
   * localized currency symbols and decimals).
   *
   * @param charSequence correctly formatted money for the current locale.
   */
  @Override public Money extractMoney(CharSequence charSequence) {
    return extractMoney(charSequence, "");
  }

  public Money extractMoney(CharSequence charSequence, String perUnitString) {
    // The suffix is removed first because the money parser expects only a locale-formatted amount.
    String trimUnitSuffix = moneyFormatter.trimUnitSuffix(charSequence.toString(), perUnitString);
    return moneyLocaleHelper.extractMoney(trimUnitSuffix);
  }
}
