/*
 * Validates manually keyed card numbers and the CVV, postal code and expiration entered after
 * them, and builds the matching Card objects. validateAndBuildCard picks a brand, checks the pan's
 * length and the brand's Luhn rule, and returns a card holding only the pan.
 * validateAndContinueBuildingCard takes that card and adds expiration, CVV and postal code once
 * cvvValid, postalValid and expirationValid all pass. determineCardNumberState sorts partly typed
 * input into EMPTY, PARTIAL, VALID or INVALID for live feedback. The remaining methods supply the
 * glyphs, the numeric input type and the IME restart flag that PanEditor applies when this
 * strategy is set.
 */
package com.squareup.register.widgets.card;

import android.text.InputType;

import com.squareup.giftcard.GiftCards;
import com.squareup.glyph.GlyphTypeface.Glyph;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.text.CardPostalScrubber;
import com.squareup.util.ProtoGlyphs;
import com.squareup.util.Strings;

import shadow.com.squareup.Card;
import shadow.com.squareup.Card.Brand;
import shadow.com.squareup.CardBrandGuesser;

import static com.squareup.register.widgets.card.CardNumberState.EMPTY;
import static com.squareup.register.widgets.card.CardNumberState.INVALID;
import static com.squareup.register.widgets.card.CardNumberState.PARTIAL;
import static com.squareup.register.widgets.card.CardNumberState.VALID;
import static shadow.com.squareup.Card.Brand.SQUARE_GIFT_CARD_V2;
import static shadow.com.squareup.Card.InputType.MANUAL;

public class CardPanValidationStrategy implements PanValidationStrategy {

  @Override public Card validateAndBuildCard(String pan, GiftCards giftCards) {
    // The gift card check comes first, so a pan that GiftCards recognises is treated as
    // SQUARE_GIFT_CARD_V2 whatever brand its digits would otherwise suggest.
    Card.Brand brand = giftCards.isSquareGiftCard(pan) ? SQUARE_GIFT_CARD_V2 : getBrand(pan);

    // A null result means "not a usable card", whether the length or the Luhn check failed.
    if (!brand.isValidNumberLength(pan.length())) return null;

    // If this card has a bespoke Luhn check, then run it.
    if (!brand.validateLuhnIfRequired(pan)) {
      return null;
    }

    return new Card.Builder().pan(pan)
        .brand(brand)
        .inputType(MANUAL)
        .build();
  }

  @Override public Brand getBrand(String pan) {
    return CardBrandGuesser.guessBrand(pan);
  }

  @Override public Glyph getDefaultGlyph(CurrencyCode currencyCode) {
    return ProtoGlyphs.unbrandedCard(currencyCode);
  }

  @Override public Card validateAndContinueBuildingCard(
      Card card, GiftCards giftCards, String cvv, String postal, String expiration,
      boolean postalOptional) {
    // Gift cards have no associated CVV, postal, or expiration.
    if (card.getBrand() == SQUARE_GIFT_CARD_V2) {
      // The cvv, postal and expiration arguments are ignored here, and the fixed interface
      // constants "12" and "99" fill the expiration fields.
      return new Card.Builder().pan(card.getPan())
          .brand(SQUARE_GIFT_CARD_V2)
          .expirationMonth(GIFT_CARD_EXPIRATION_MONTH)
          .expirationYear(GIFT_CARD_EXPIRATION_YEAR)
          .inputType(MANUAL)
          .build();
    } else {
      final Brand brand = card.getBrand();

      // All three checks must pass, or the method returns null and builds nothing.
      if (cvvValid(cvv, brand)
          && postalValid(postalOptional, postal)
          && expirationValid(expiration)) {

        // The expiration arrives as four digits in month-then-year order, so "0726" gives month
        // "07" and year "26"; the substring calls depend on expirationValid having confirmed the
        // length is 4.
        Card.Builder builder = new Card.Builder()
            .pan(card.getPan())
            .brand(brand)
            .expirationMonth(expiration.substring(0, 2))
            .expirationYear(expiration.substring(2, 4))
            .inputType(MANUAL)
            .verification(cvv);

        // A blank postal code is left unset rather than stored as an empty value, which is what
        // allows an optional postal code to be skipped.
        if (!Strings.isBlank(postal)) {
          builder.postalCode(postal);
        }

        return builder.build();
      } else {
        return null;
      }
    }
  }

  @Override public Glyph getGlyph(Brand brand, CurrencyCode currencyCode) {
    return ProtoGlyphs.card(brand, currencyCode);
  }

  @Override public boolean postalValid(boolean postalOptional, String postal) {
    // When postalOptional is true the postal value is not inspected at all.
    return postalOptional || CardPostalScrubber.isValid(postal);
  }

  @Override public boolean cvvValid(String cvv, Brand brand) {
    // The length must match the brand's CVV length exactly, so a three-digit value fails for a
    // brand whose cvvLength is 4.
    return cvv.length() == brand.cvvLength();
  }

  @Override public boolean expirationValid(String expiration) {
    // Only the digit count is checked here; the month and year values themselves are not
    // range-checked.
    return expiration.length() == 4;
  }

  @Override public boolean panCharacterValid(char c) {
    return Character.isDigit(c);
  }

  @Override
  public CardNumberState determineCardNumberState(
      String pan, Brand brand, boolean errorIfTooLong) {
    // A pan starting with the obfuscation character is already masked, so treat it as valid.
    if (pan.length() > 0 && pan.charAt(0) == PanEditor.OBFUSCATION_PAD_CHAR) {
      return VALID;
    }

    int panLength = pan.length();
    // Both length flags are computed before the empty check; at length 0 they are simply unused.
    boolean isMaximumNumberLength = brand.isMaximumNumberLength(panLength);
    boolean isValidNumberLength = brand.isValidNumberLength(panLength);

    if (panLength == 0) return EMPTY;

    // With errorIfTooLong true, any length the brand does not report as its maximum counts as too
    // long. For a brand accepting several lengths, a pan at a shorter valid length then stays
    // PARTIAL.
    boolean isTooLong = errorIfTooLong && !isMaximumNumberLength;
    if (isValidNumberLength && !isTooLong) {
      // Luhn runs only once the length qualifies, so INVALID comes only from a failed Luhn check
      // and never from length alone.
      if (brand.validateLuhnIfRequired(pan)) return VALID;
      else return INVALID;
    } else {
      // Too-short input and input rejected by the length rule both land here as PARTIAL.
      return PARTIAL;
    }
  }

  @Override public boolean isMaximumLength(Brand brand, int currentNumberLength) {
    return brand.isMaximumNumberLength(currentNumberLength);
  }

  @Override public int getInputType() {
    return InputType.TYPE_CLASS_NUMBER;
  }

  @Override public boolean getRestartImeAfterScrubChange() {
    return true;
  }

  @Override public boolean validateOnlyPan() {
    return false;
  }
}
