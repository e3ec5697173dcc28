package com.squareup.card;

import com.squareup.protos.client.bills.CardData;
import com.squareup.protos.client.bills.CardTender;
import com.squareup.util.Clock;

import java.util.Calendar;

import javax.inject.Inject;

/**
 * Whether a stored card has expired: a card is good through the last day of its expiry month. A
 * gift card, or a card whose expiry is unknown or unreadable, is taken as not expired.
 */
public class ExpirationHelper {
  private final Clock clock;

  @Inject public ExpirationHelper(Clock clock) {
    this.clock = clock;
  }

  public boolean isExpired(CardTender.Card.Brand brand, CardData.KeyedCard.Expiry expiry) {
    if (brand == CardTender.Card.Brand.SQUARE_GIFT_CARD_V2 || expiry == null) return false;
    int month;
    int year;
    try {
      month = Integer.parseInt(expiry.month.trim());
      year = Integer.parseInt(expiry.year.trim());
    } catch (NullPointerException | NumberFormatException e) {
      return false;
    }
    if (year < 100) year += 2000;
    Calendar now = Calendar.getInstance();
    now.setTimeInMillis(clock.getCurrentTimeMillis());
    int thisYear = now.get(Calendar.YEAR);
    int thisMonth = now.get(Calendar.MONTH) + 1;
    return year < thisYear || (year == thisYear && month < thisMonth);
  }
}
