/*
 * Checks the gift card rules: whether a read card may be a gift card, whether a number is a Square
 * gift card, and which warning a mismatched card gets. The account status supplier builds a
 * response on each call from BINs 7783 and 6061 and whatever names holds then. Features come from
 * a proxy backed by the enabled set, so the tests change both between assertions.
 */
package com.squareup.giftcard;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.server.account.protos.GiftCards;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.widgets.warning.WarningIds;
import com.squareup.sdk.reader.api.R;
import java.lang.reflect.Proxy;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import org.junit.Test;
import shadow.com.squareup.Card;

/**
 * Whether a card read may be a gift card: the server's gift card settings give the BINs and card
 * names of the merchant's gift cards, and third party gift cards may be allowed.
 */
public class GiftCardsTest {
  /**
   * Starts with the gift cards v2 feature on; the tests add and remove flags as they go.
   */
  private final Set<Features.Feature> enabled = EnumSet.of(Features.Feature.USE_GIFT_CARDS_V2);
  /**
   * Read by the supplier each time it builds a response, so assigning a list here changes the next
   * answer.
   */
  private List<String> names = emptyList();

  /**
   * Only isEnabled looks at the enabled set; any other method answers false.
   */
  private final Features features = (Features) Proxy.newProxyInstance(
      Features.class.getClassLoader(), new Class<?>[] {Features.class},
      (proxy, method, args) -> method.getName().equals("isEnabled") && enabled.contains(args[0]));

  private final com.squareup.giftcard.GiftCards giftCards = new com.squareup.giftcard.GiftCards(
      new AccountStatusSettings(null,
          () -> new AccountStatusResponse.Builder()
              .gift_cards(new GiftCards.Builder().bins(asList("7783", "6061")).track1_data(names)
                  .build())
              .build(),
          () -> Locale.US, features, false, null),
      features);

  private static Card card(Card.Brand brand, String pan, String name) {
    return new Card.Builder().brand(brand).pan(pan).name(name).build();
  }

  @Test public void aGiftCardIsKnownByBrandBinAndName() {
    // Unknown brand with a PAN starting with the listed BIN 7783 may be a gift card.
    assertTrue(giftCards.isPossiblyGiftCard(card(Card.Brand.UNKNOWN, "7783001234567890", null)));
    // The Square gift card v2 brand counts even with a PAN too short to hold a BIN.
    assertTrue(giftCards.isPossiblyGiftCard(card(Card.Brand.SQUARE_GIFT_CARD_V2, "778", "X")));
    // A known credit brand is not a gift card even with a listed BIN.
    assertFalse(giftCards.isPossiblyGiftCard(card(Card.Brand.VISA, "7783001234567890", null)));
    // Unknown brand with an unlisted BIN is not.
    assertFalse(giftCards.isPossiblyGiftCard(card(Card.Brand.UNKNOWN, "1234001234567890", null)));

    names = asList("GIFT CARD");
    // With a names list, the card name must match too; "Gift Card" matches "GIFT CARD", so case is
    // ignored.
    assertTrue(giftCards.isPossiblyGiftCard(card(Card.Brand.UNKNOWN, "6061009", "Gift Card")));
    // Same listed BIN, but a name not on the list, so it is not a gift card.
    assertFalse(giftCards.isPossiblyGiftCard(card(Card.Brand.UNKNOWN, "6061009", "J SMITH")));

    enabled.add(Features.Feature.ACCEPT_THIRD_PARTY_GIFT_CARDS);
    // With third party gift cards accepted, an unknown brand card with an unlisted BIN may be a
    // gift card.
    assertTrue(giftCards.isPossiblyGiftCard(card(Card.Brand.UNKNOWN, "1234001234567890", "X")));
    // Accepting third party cards alone does not turn the third party feature on; with the
    // refactor flag added as well, it is on.
    assertFalse(giftCards.isThirdPartyGiftCardFeatureEnabled());
    enabled.add(Features.Feature.GIFT_CARDS_THIRD_PARTY_REFACTOR);
    assertTrue(giftCards.isThirdPartyGiftCardFeatureEnabled());

    enabled.remove(Features.Feature.USE_GIFT_CARDS_V2);
    // Without the v2 feature, a BIN match alone no longer counts.
    assertFalse(giftCards.isPossiblyGiftCard(card(Card.Brand.UNKNOWN, "7783001234567890", null)));
  }

  @Test public void aSquareGiftCardNumberHasItsLengthCheckDigitAndBin() {
    // Sixteen digits, BIN 7783 and a valid check digit: doubling every second digit from the right
    // gives 5 for the leading 7 and 7 for the 8, so the sum is 5 + 7 + 7 + 3 + 8 = 30, which
    // divides by 10.
    assertTrue(giftCards.isSquareGiftCard("7783000000000008"));
    // A last digit of 7 makes that sum 29, so the check fails.
    assertFalse(giftCards.isSquareGiftCard("7783000000000007"));
    // Fifteen digits is refused even with the BIN and check digit.
    assertFalse(giftCards.isSquareGiftCard("778300000000008"));
    // A valid check digit alone is not enough without the 7783 BIN; null is refused as well.
    assertFalse(giftCards.isSquareGiftCard("4111111111111111"));
    assertFalse(giftCards.isSquareGiftCard(null));
  }

  @Test public void theWarningTellsWhichCardWasExpected() {
    Card giftCard = card(Card.Brand.UNKNOWN, "7783001234567890", null);
    Card creditCard = card(Card.Brand.VISA, "4111111111111111", "J SMITH");
    // No warning when the card matches what was expected; the second argument says whether a gift
    // card was expected.
    assertNull(giftCards.getCardTypeWarning(giftCard, true));
    assertNull(giftCards.getCardTypeWarning(creditCard, false));
    // A credit card where a gift card was expected gets the invalid gift card warning.
    assertEquals(new WarningIds(R.string.cnp_invalid_gift_card_title,
        R.string.cnp_invalid_gift_card_message), giftCards.getCardTypeWarning(creditCard, true));
    // A gift card where a credit card was expected gets the invalid credit card warning.
    assertEquals(new WarningIds(R.string.cnp_invalid_credit_card_title,
        R.string.cnp_invalid_credit_card_message), giftCards.getCardTypeWarning(giftCard, false));
  }
}
