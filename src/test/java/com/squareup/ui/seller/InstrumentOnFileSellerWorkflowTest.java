/*
 * Checks the expiry rule of the card-on-file workflow against a clock fixed at NOW. The workflow
 * gets only an ExpirationHelper over a proxy clock; its other dependencies are null. Each case
 * builds instrument details with a brand and an optional expiry month and year. Expired cards must
 * make authorize and validateInstrument throw IllegalStateException, and the other cases must pass
 * without throwing.
 */
package com.squareup.ui.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.squareup.card.ExpirationHelper;
import com.squareup.protos.client.bills.Cart;
import com.squareup.protos.client.bills.CardData;
import com.squareup.protos.client.bills.CardTender;
import com.squareup.util.Clock;
import java.lang.reflect.Proxy;
import java.util.Calendar;
import org.junit.Test;

/**
 * A card on file is charged only while it is good: through the last day of its expiry month; a
 * gift card or a card of unknown expiry is not refused.
 */
public class InstrumentOnFileSellerWorkflowTest {
  /** Now: 15 June 2026. */
  private static final long NOW;

  static {
    // clear() zeroes every field, including the time of day. NOW is therefore midnight starting 15
    // June 2026 in the default time zone, whenever the test runs.
    Calendar calendar = Calendar.getInstance();
    calendar.clear();
    calendar.set(2026, Calendar.JUNE, 15);
    NOW = calendar.getTimeInMillis();
  }

  /**
   * Of the thirteen constructor arguments, only the ExpirationHelper is non-null.
   */
  private final InstrumentOnFileSellerWorkflow workflow = new InstrumentOnFileSellerWorkflow(
      null, null, null, null, null, null, null, null,
      new ExpirationHelper(clockAt(NOW)), null, null, null, null);

  /**
   * Answers getCurrentTimeMillis with the given instant and every other method with null.
   */
  private static Clock clockAt(long millis) {
    return (Clock) Proxy.newProxyInstance(Clock.class.getClassLoader(), new Class<?>[] {Clock.class},
        (proxy, method, args) -> method.getName().equals("getCurrentTimeMillis") ? millis : null);
  }

  private static Cart.FeatureDetails.InstrumentDetails card(CardTender.Card.Brand brand,
      String month, String year) {
    // A null month yields no expiry at all, and the year is then ignored. This is the
    // unknown-expiry case.
    CardData.KeyedCard.Expiry expiry = month == null ? null
        : new CardData.KeyedCard.Expiry.Builder().month(month).year(year).build();
    return new Cart.FeatureDetails.InstrumentDetails.Builder()
        .instrument_token("token")
        .display_details(new Cart.FeatureDetails.InstrumentDetails.DisplayDetails.Builder()
            .brand(brand).last_four("1111").expiry(expiry).build())
        .build();
  }

  @Test public void anExpiredCardIsRefused() {
    try {
      // May 2026 ended before 15 June 2026, so this two-digit year card is expired. The test also
      // pins the exact exception message.
      workflow.authorize(card(CardTender.Card.Brand.VISA, "05", "26"));
      fail();
    } catch (IllegalStateException e) {
      assertEquals("Attempted to authorize an expired card.", e.getMessage());
    }
    try {
      // A four-digit year is also read: December 2025 is past.
      workflow.validateInstrument(card(CardTender.Card.Brand.VISA, "12", "2025"));
      fail();
    } catch (IllegalStateException expected) {
    }
  }

  @Test public void goodCardsGiftCardsAndUnknownExpiriesPass() {
    // June 2026 is the current month, so the card is still good through its last day.
    workflow.validateInstrument(card(CardTender.Card.Brand.VISA, "06", "26"));
    workflow.validateInstrument(card(CardTender.Card.Brand.MASTERCARD, "01", "2027"));
    // A gift card dated January 2020 would be expired, yet it passes.
    workflow.validateInstrument(card(CardTender.Card.Brand.SQUARE_GIFT_CARD_V2, "01", "20"));
    workflow.validateInstrument(card(CardTender.Card.Brand.VISA, null, null));
  }
}
