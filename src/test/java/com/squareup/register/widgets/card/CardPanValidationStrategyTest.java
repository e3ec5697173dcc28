/*
 * Tests CardPanValidationStrategy directly. It checks how a typed number is classed by length,
 * check digit and whether more digits may still come. It also checks when a card that has only a
 * number is completed with expiration, cvv and postal code.
 */
package com.squareup.register.widgets.card;

import org.junit.Test;
import shadow.com.squareup.Card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class CardPanValidationStrategyTest {
  private final CardPanValidationStrategy strategy = new CardPanValidationStrategy();
  private final Card visa =
      new Card.Builder().pan("4111111111111111").brand(Card.Brand.VISA).build();

  @Test public void numberStateFollowsLengthAndCheckDigit() {
    Card.Brand brand = Card.Brand.VISA;
    assertEquals(CardNumberState.EMPTY, strategy.determineCardNumberState("", brand, true));
    assertEquals(CardNumberState.PARTIAL, strategy.determineCardNumberState("4111", brand, true));
    // The third argument says whether typing may continue; with it false, a full 16-digit number
    // that passes its check is VALID.
    assertEquals(CardNumberState.VALID,
        strategy.determineCardNumberState("4111111111111111", brand, false));
    // 16 digits may still grow to 19 for Visa, so it stays PARTIAL while typing.
    assertEquals(CardNumberState.PARTIAL,
        strategy.determineCardNumberState("4111111111111111", brand, true));
    assertEquals(CardNumberState.INVALID,
        strategy.determineCardNumberState("4111111111111112", brand, false));
    // A number made of the pad character followed by "1111", as on a masked card, counts as VALID.
    assertEquals(CardNumberState.VALID,
        strategy.determineCardNumberState(PanEditor.OBFUSCATION_PAD_CHAR + "1111", brand, true));
  }

  @Test public void completedCardCarriesExpirationCvvAndPostal() {
    // After the card come null, the cvv, the postal code, the expiration as MMYY and a flag;
    // "0427" is split into month "04" and year "27".
    Card card = strategy.validateAndContinueBuildingCard(visa, null, "123", "94103", "0427", false);
    assertEquals("04", card.getExpirationMonth());
    assertEquals("27", card.getExpirationYear());
    assertEquals("123", card.getVerification());
    assertEquals("94103", card.getPostalCode());

    // With the last flag true, an empty postal code is accepted and the card's postal code is
    // null.
    Card noPostal = strategy.validateAndContinueBuildingCard(visa, null, "123", "", "0427", true);
    assertNull(noPostal.getPostalCode());
  }

  @Test public void wrongCvvLengthOrMissingPostalBuildsNoCard() {
    // Each call has exactly one bad part: a four-digit cvv for Visa, an empty postal code with the
    // flag false, and a three-digit expiration.
    assertNull(strategy.validateAndContinueBuildingCard(visa, null, "1234", "94103", "0427", false));
    assertNull(strategy.validateAndContinueBuildingCard(visa, null, "123", "", "0427", false));
    assertNull(strategy.validateAndContinueBuildingCard(visa, null, "123", "94103", "042", false));
  }
}
