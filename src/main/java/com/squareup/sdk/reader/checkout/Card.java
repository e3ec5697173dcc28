package com.squareup.sdk.reader.checkout;

/** A payment card as the caller of the SDK sees it: its brand and the last digits of its number. */
public final class Card {
  public enum Brand {
    VISA, MASTERCARD, AMERICAN_EXPRESS, DISCOVER, DISCOVER_DINERS, JCB, CHINA_UNIONPAY, INTERAC,
    EFTPOS, FELICA, SQUARE_GIFT_CARD, OTHER_BRAND
  }

  private final Brand brand;
  private final String lastFourDigits;

  public Card(Brand brand, String lastFourDigits) {
    this.brand = brand;
    this.lastFourDigits = lastFourDigits;
  }

  public Brand getBrand() {
    return brand;
  }

  public String getLastFourDigits() {
    return lastFourDigits;
  }
}
