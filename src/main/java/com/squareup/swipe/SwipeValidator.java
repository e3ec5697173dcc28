package com.squareup.swipe;

import com.squareup.giftcard.GiftCards;
import com.squareup.protos.common.Money;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.PaymentSettings;
import com.squareup.wavpool.swipe.SwipeEvents;

import javax.inject.Inject;

import shadow.com.squareup.Card;

/** Checks a swiped card before a payment is taken with it. */
public class SwipeValidator {
  private final AccountStatusSettings settings;
  private final GiftCards giftCards;

  @Inject public SwipeValidator(AccountStatusSettings settings, GiftCards giftCards) {
    this.settings = settings;
    this.giftCards = giftCards;
  }

  /**
   * When the account requires it, a swipe of a card other than Amex must have read track 2;
   * otherwise any successful swipe will do.
   */
  public boolean swipeHasEnoughData(SwipeEvents.SuccessfulSwipe swipe) {
    if (!settings.getPaymentSettings().requiresTrack2OnNonAmexSwipe()) return true;
    return swipe.hasTrack2Data || swipe.card.getBrand() == Card.Brand.AMERICAN_EXPRESS;
  }

  /**
   * Whether the card may pay this amount: a possible gift card from the gift card minimum, any
   * other card within the account's card payment limits.
   */
  public boolean isInAuthRange(Card card, Money amount) {
    PaymentSettings paymentSettings = settings.getPaymentSettings();
    long minimum = giftCards.isPossiblyGiftCard(card)
        ? settings.getGiftCardSettings().getGiftCardTransactionMinimum()
        : paymentSettings.getTransactionMinimum();
    return amount.amount >= minimum && amount.amount <= paymentSettings.getTransactionMaximum();
  }
}
