package com.squareup.text;

import androidx.annotation.Nullable;

import com.squareup.sdk.reader.api.R;
import com.squareup.util.Res;
import com.squareup.util.Strings;

import java.util.Locale;

import shadow.com.squareup.Card;

/**
 * Helpers for what a card carries. Only the card owner's name is here so far.
 */
public final class Cards {
  private Cards() {
  }

  /** A card owner's name, as read from the card. */
  public static final class CardOwnerName {
    public final String firstName;
    public final String lastName;

    public CardOwnerName(String firstName, String lastName) {
      this.firstName = firstName;
      this.lastName = lastName;
    }
  }

  /**
   * Reads a name as a card's track carries it, {@code LAST/FIRST MIDDLE.TITLE}, in the capitals of
   * the track turned into word case. Null when the name is blank or has no {@code /}.
   */
  @Nullable public static CardOwnerName parseCardOwnerName(@Nullable String cardOwnerName) {
    if (Strings.isBlank(cardOwnerName)) return null;
    int slash = cardOwnerName.indexOf('/');
    if (slash < 0) return null;
    String last = cardOwnerName.substring(0, slash);
    String first = cardOwnerName.substring(slash + 1);
    int title = first.indexOf('.');
    if (title >= 0) first = first.substring(0, title);
    return new CardOwnerName(wordCase(first.trim()), wordCase(last.trim()));
  }

  /**
   * The card owner's name to show: first name then last name when the card's name parses, else the
   * name as the card carries it (null or blank stays so).
   */
  /** The card's brand and its digits as the buyer sees them: "Visa 4111". */
  public static String formattedBrandAndUnmaskedDigits(Res res, int brandNameId,
      String unmaskedDigits) {
    return res.phrase(R.string.card_brand_and_digits)
        .put("brand", res.getString(brandNameId))
        .put("digits", unmaskedDigits)
        .format()
        .toString();
  }

  public static String formattedCardOwnerName(Res res, @Nullable String cardOwnerName) {
    CardOwnerName name = parseCardOwnerName(cardOwnerName);
    if (name == null) return cardOwnerName;
    return res.phrase(R.string.card_owner_name)
        .put("first_name", name.firstName)
        .put("last_name", name.lastName)
        .format()
        .toString()
        .trim();
  }

  /** The owner's name for a card to save: first name then last name. */
  public static String formattedCardOwnerName(Res res, @Nullable String firstName,
      @Nullable String lastName) {
    return res.phrase(R.string.card_owner_name)
        .put("first_name", firstName == null ? "" : firstName)
        .put("last_name", lastName == null ? "" : lastName)
        .format()
        .toString()
        .trim();
  }

  /** A card's brand and the last digits it shows, "Visa 1111". */
  public static String formattedBrandAndUnmaskedDigits(Res res, Card card) {
    return formattedBrandAndUnmaskedDigits(res, card.getBrand(), card.getUnmaskedDigits());
  }

  public static String formattedBrandAndUnmaskedDigits(Res res, Card.Brand brand,
      @Nullable String unmaskedDigits) {
    return res.phrase(R.string.card_brand_and_unmasked_digits)
        .put("brand", res.getString(CardBrandResources.forBrand(brand).brandNameId))
        .put("unmasked_digits", unmaskedDigits == null ? "" : unmaskedDigits)
        .format()
        .toString()
        .trim();
  }

  /** A masked number of the brand's length: bullets, then the last four digits of the number. */
  public static String formattedMask(Card.Brand brand, @Nullable String pan) {
    String digits = pan == null ? "" : pan;
    String lastFour = digits.length() > 4 ? digits.substring(digits.length() - 4) : digits;
    int length = 16;
    while (length > 12 && !brand.isValidNumberLength(length)) length--;
    StringBuilder mask = new StringBuilder();
    for (int i = lastFour.length(); i < length; i++) {
      mask.append('\u2022');
      if ((i + 1) % 4 == 0) mask.append(' ');
    }
    return mask.append(lastFour).toString();
  }

  private static String wordCase(String name) {
    StringBuilder out = new StringBuilder(name.length());
    boolean startOfWord = true;
    for (char c : name.toLowerCase(Locale.US).toCharArray()) {
      out.append(startOfWord ? Character.toUpperCase(c) : c);
      startOfWord = c == ' ' || c == '-' || c == '\'';
    }
    return out.toString();
  }
}
