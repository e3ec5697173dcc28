/*
 * Validates manually typed third-party gift card numbers for a card entry widget. It accepts
 * letters and digits up to 255 characters, and treats any non-empty text as a valid number state.
 * CVV, expiration and postal checks always pass, so only the PAN matters. validateAndBuildCard
 * turns the text into a Card, and validateAndContinueBuildingCard then completes that card with a
 * fixed expiration. Both return null when the number is rejected.
 */
package com.squareup.register.widgets.card;

import android.text.InputType;

import com.squareup.giftcard.GiftCards;
import com.squareup.glyph.GlyphTypeface;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.util.ProtoGlyphs;

import shadow.com.squareup.Card;
import shadow.com.squareup.CardBrandGuesser;

public class ThirdPartyGiftCardPanValidationStrategy implements PanValidationStrategy {
  private final int MAX_THIRD_PARTY_GIFT_CARD_LENGTH = 255;
  private final boolean restartImeAfterScrubChange;

  ThirdPartyGiftCardPanValidationStrategy(boolean restartImeAfterScrubChange) {
    this.restartImeAfterScrubChange = restartImeAfterScrubChange;
  }

  @Override public boolean validateOnlyPan() {
    return true;
  }

  @Override
  public boolean panCharacterValid(char c) {
    return Character.isDigit(c) || Character.isAlphabetic(c);
  }

  @Override public boolean isMaximumLength(Card.Brand brand, int numberOfCharactersInPan) {
    // Uses equality rather than >=, so it flags only the exact point where entry reaches 255
    // characters.
    return numberOfCharactersInPan == MAX_THIRD_PARTY_GIFT_CARD_LENGTH;
  }

  @Override public boolean getRestartImeAfterScrubChange() {
    return restartImeAfterScrubChange;
  }

  @Override public CardNumberState determineCardNumberState(String pan, Card.Brand brand, boolean autoAdvance) {
    // Any non-empty text counts as VALID here; the real acceptance check happens in
    // validateAndBuildCard.
    return pan.length() == 0 ? CardNumberState.EMPTY : CardNumberState.VALID;
  }

  @Override public boolean cvvValid(String cvv, Card.Brand brand) {
    return true;
  }

  @Override public boolean expirationValid(String expiration) {
    return true;
  }

  @Override public boolean postalValid(boolean hasAddress, String zip) {
    return true;
  }

  @Override
  public Card validateAndBuildCard(String editableText, GiftCards giftCards) {
    Card.Brand brand = getBrand(editableText);
    // Accepts the text if the guessed brand's length and Luhn rules pass, or if giftCards
    // recognises it as a third-party PAN. In the second case the brand is forced to
    // SQUARE_GIFT_CARD_V2. getBrand only yields SQUARE_GIFT_CARD_V2 or UNKNOWN, so the first test
    // uses those brands' rules.
    if (((brand.isValidNumberLength(editableText.length())) && brand.validateLuhnIfRequired(
        editableText))
        || giftCards.isValidThirdPartyGiftCardPan(editableText)) {
      Card.Brand brandToUse =
          giftCards.isValidThirdPartyGiftCardPan(editableText) ? Card.Brand.SQUARE_GIFT_CARD_V2
              : brand;
      return new Card.Builder().pan(editableText)
          .brand(brandToUse)
          .inputType(Card.InputType.MANUAL)
          .build();
    } else {
      return null;
    }
  }

  @Override
  public Card validateAndContinueBuildingCard(Card cardForPartialEntry, GiftCards giftCards,
      String postalCode, String expiration, String cvv, boolean ignored) {
    // Month 12 and year 99 are always set, and the expiration, postal code and cvv arguments are
    // ignored.
    if (cardForPartialEntry.getBrand() == Card.Brand.SQUARE_GIFT_CARD_V2
        || giftCards.isValidThirdPartyGiftCardPan(cardForPartialEntry.getPan())) {
      return new Card.Builder().pan(cardForPartialEntry.getPan())
          .brand(cardForPartialEntry.getBrand())
          .expirationMonth("12")
          .expirationYear("99")
          .inputType(Card.InputType.MANUAL)
          .build();
    } else {
      return null;
    }
  }

  @Override public GlyphTypeface.Glyph getGlyph(Card.Brand brand, CurrencyCode mainCurrencyCode) {
    // Ignores the brand argument and always shows the gift card glyph.
    return ProtoGlyphs.card(Card.Brand.SQUARE_GIFT_CARD_V2, mainCurrencyCode);
  }

  @Override public Card.Brand getBrand(String editableText) {
    // Maps every guessed brand other than SQUARE_GIFT_CARD_V2 to UNKNOWN.
    return CardBrandGuesser.guessBrand(editableText) == Card.Brand.SQUARE_GIFT_CARD_V2
        ? Card.Brand.SQUARE_GIFT_CARD_V2 : Card.Brand.UNKNOWN;
  }

  @Override public int getInputType() {
    // Uses a text keyboard with capitals because panCharacterValid allows letters as well as
    // digits.
    return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS;
  }

  @Override public GlyphTypeface.Glyph getDefaultGlyph(CurrencyCode mainCurrencyCode) {
    return ProtoGlyphs.card(Card.Brand.SQUARE_GIFT_CARD_V2, mainCurrencyCode);
  }
}
