package com.squareup.sdk.reader.checkout;

/**
 * A payment card as the caller of the SDK sees it: its brand and the last digits of its number;
 * a card saved on file also has its id there and its expiry.
 */
public final class Card {
  public enum Brand {
    VISA, MASTERCARD, AMERICAN_EXPRESS, DISCOVER, DISCOVER_DINERS, JCB, CHINA_UNIONPAY, INTERAC,
    EFTPOS, FELICA, SQUARE_GIFT_CARD, OTHER_BRAND
  }

  private final Brand brand;
  private final String lastFourDigits;
  private final String id;
  private final int expirationMonth;
  private final int expirationYear;

  public Card(Brand brand, String lastFourDigits) {
    this(brand, lastFourDigits, null, 0, 0);
  }

  public Card(Brand brand, String lastFourDigits, String id, int expirationMonth,
      int expirationYear) {
    this.brand = brand;
    this.lastFourDigits = lastFourDigits;
    this.id = id;
    this.expirationMonth = expirationMonth;
    this.expirationYear = expirationYear;
  }

  public Brand getBrand() {
    return brand;
  }

  public String getLastFourDigits() {
    return lastFourDigits;
  }

  /** The card's id on file, or null for a card that is not saved. */
  public String getId() {
    return id;
  }

  /** 1 to 12, or 0 when not known. */
  public int getExpirationMonth() {
    return expirationMonth;
  }

  /** The year with its century, or 0 when not known. */
  public int getExpirationYear() {
    return expirationYear;
  }
}
