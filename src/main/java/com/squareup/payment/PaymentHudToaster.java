/*
 * Shows heads-up toasts on payment screens: short fixed toasts for card-read problems, and long
 * toasts for amounts outside the allowed range whose message embeds a formatted amount. The static
 * helpers read the transaction's limits to choose the message and the amount, and
 * toastOutOfRangeHud combines the title, message and amount into one toast.
 */
package com.squareup.payment;

import com.squareup.glyph.GlyphTypeface;
import com.squareup.money.MoneyBuilder;
import com.squareup.phrase.Phrase;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.register.widgets.HudToaster;
import com.squareup.sdk.reader.api.R;
import com.squareup.text.Formatter;
import com.squareup.ui.cardreader.HudToasts;
import com.squareup.util.Res;

import javax.inject.Inject;

/** Short/Long HUD toasts on the payment screens */
public class PaymentHudToaster {

  private final HudToaster hudToaster;
  private final Formatter<Money> moneyFormatter;
  private final Res resources;
  private final CurrencyCode currencyCode;

  @Inject public PaymentHudToaster(
      HudToaster hudToaster,
      Formatter<Money> moneyFormatter,
      Res resources,
      CurrencyCode currencyCode) {
    this.hudToaster = hudToaster;
    this.moneyFormatter = moneyFormatter;
    this.resources = resources;
    this.currencyCode = currencyCode;
  }

  /**
   * Any payment not above the maximum is treated as below the minimum, so this returns the minimum
   * even for a payment that is within range.
   */
  static long getOutOfRangeAmount(Transaction transaction) {
    return transaction.paymentIsAboveMaximum()
        ? transaction.getTransactionMaximum()
        : transaction.getTransactionMinimum();
  }

  static int getOutOfRangeMessage(Transaction transaction) {
    // Must agree with getOutOfRangeAmount. Both call paymentIsAboveMaximum separately, so the
    // message and amount match only as long as the transaction does not change between the two
    // calls.
    return transaction.paymentIsAboveMaximum()
        ? R.string.payment_failed_above_maximum
        : R.string.payment_failed_below_minimum;
  }

  public void toastInvalidCard() {
    hudToaster.toastShortHud(HudToasts.INVALID_CARD);
  }

  public void toastTryAgain() {
    hudToaster.toastShortHud(HudToasts.SWIPE_FAILED_TRY_AGAIN);
  }

  public void toastSwipeStraight() {
    hudToaster.toastShortHud(HudToasts.SWIPE_FAILED_SWIPE_STRAIGHT);
  }

  public boolean toastPaymentOutOfRange(Transaction transaction) {
    return toastOutOfRangeHud(R.string.payment_failed_card_not_charged,
        getOutOfRangeMessage(transaction), getOutOfRangeAmount(transaction));
  }

  /**
   * The Long argument is unboxed to long when passed on, so a null balance throws
   * NullPointerException.
   */
  public boolean toastOutOfRangeGiftCard(Long balanceAmount) {
    return toastOutOfRangeHud(R.string.payment_failed_gift_card_not_charged,
        R.string.payment_failed_below_minimum, balanceAmount);
  }

  public boolean toastOutOfRangeHud(int titleId, int messageId, long outOfRangeAmount) {
    // Example: a payment above the maximum yields the card-not-charged title and the above-maximum
    // message, with the transaction maximum formatted in the injected currency and substituted for
    // the "amount" placeholder. The return value is whatever toastLongHud reports.
    CharSequence amountString =
        moneyFormatter.format(MoneyBuilder.of(outOfRangeAmount, currencyCode));
    CharSequence message = Phrase.from(resources.getString(messageId))
        .put("amount", amountString)
        .format();
    return hudToaster.toastLongHud(GlyphTypeface.Glyph.HUD_CARD, resources.getString(titleId),
        message);
  }

  public void cancel() {
    hudToaster.cancel();
  }
}
