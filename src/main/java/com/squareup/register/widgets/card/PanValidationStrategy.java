package com.squareup.register.widgets.card;

import com.squareup.giftcard.GiftCards;
import com.squareup.glyph.GlyphTypeface.Glyph;
import com.squareup.protos.common.CurrencyCode;

import shadow.com.squareup.Card;

public interface PanValidationStrategy {

  /**
   * These constants are the fixed expiration given to gift cards, which have no real expiration
   * date.
   */
  String GIFT_CARD_EXPIRATION_MONTH = "12";
  String GIFT_CARD_EXPIRATION_YEAR = "99";

  /**
   * @return a non-null card if the input is a valid card pan, otherwise null.
   */
  Card validateAndBuildCard(String pan, GiftCards giftCards);

  /**
   * @return the card brand for the pan.
   */
  Card.Brand getBrand(String pan);

  Glyph getDefaultGlyph(CurrencyCode currencyCode);

  /**
   * Takes a card already built from the PAN and returns a completed card, or null if the CVV,
   * postal or expiration is rejected.
   */
  Card validateAndContinueBuildingCard(
      Card card, GiftCards giftCards, String cvv, String postal, String expiration,
      boolean postalOptional);

  Glyph getGlyph(Card.Brand brand, CurrencyCode currencyCode);

  boolean postalValid(boolean postalOptional, String postal);

  /**
   * @return true if the current cvv is valid.
   */
  boolean cvvValid(String cvv, Card.Brand brand);

  /**
   * The expiration is passed as digits only, for example "0427" for MMYY.
   */
  boolean expirationValid(String expiration);

  /** @return true iff c is a valid character for inclusion in a pan string */
  boolean panCharacterValid(char c);

  /**
   * Returns EMPTY, PARTIAL, VALID or INVALID. When errorIfTooLong is true, a length that is valid
   * but not the brand's maximum stays PARTIAL.
   */
  CardNumberState determineCardNumberState(String pan, Card.Brand brand,
      boolean errorIfTooLong);

  boolean isMaximumLength(Card.Brand brand, int currentNumberLength);

  /** @return the input type to apply to the PanEditor when setting this strategy. */
  int getInputType();

  /**
   * @return true if the PanEditor should restart input after the scrubber changes its text.
   */
  boolean getRestartImeAfterScrubChange();

  /**
   * @return true if only the PAN needs to be validated.
   */
  boolean validateOnlyPan();
}
