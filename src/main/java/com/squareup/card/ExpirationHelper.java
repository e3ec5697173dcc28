package com.squareup.card;

import com.squareup.protos.client.bills.CardData;
import com.squareup.protos.client.bills.CardTender;
import com.squareup.util.Clock;
import java.util.Calendar;
import javax.inject.Inject;

/** Tells whether a stored card's expiry month has passed. */
public class ExpirationHelper {
  private final Clock clock;

  @Inject public ExpirationHelper(Clock clock) {
    this.clock = clock;
  }

  /**
   * A card is expired once its expiry month has ended. Gift cards and cards without a readable
   * expiry are never expired.
   */
  public boolean isExpired(CardTender.Card.Brand brand, CardData.KeyedCard.Expiry expiry) {
    if (brand == CardTender.Card.Brand.SQUARE_GIFT_CARD_V2 || expiry == null) return false;
    int month;
    int year;
    try {
      month = Integer.parseInt(expiry.month);
      year = Integer.parseInt(expiry.year);
    } catch (NumberFormatException e) {
      return false;
    }
    if (year < 100) year += 2000;
    Calendar now = Calendar.getInstance();
    now.setTimeInMillis(clock.getCurrentTimeMillis());
    int nowYear = now.get(Calendar.YEAR);
    int nowMonth = now.get(Calendar.MONTH) + 1;
    return year < nowYear || (year == nowYear && month < nowMonth);
  }
}
