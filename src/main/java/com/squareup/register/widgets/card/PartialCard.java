package com.squareup.register.widgets.card;

import shadow.com.squareup.Card;

/**
 * The card as it stands in the card editor's fields, even when it is not complete: the brand
 * guessed so far and the text of the number, verification, expiration and postal fields.
 */
public final class PartialCard {
  public final Card.Brand brand;
  public final String pan;
  public final String verification;
  public final String expiration;
  public final String postalCode;

  public PartialCard(Card.Brand brand, String pan, String verification, String expiration,
      String postalCode) {
    this.brand = brand;
    this.pan = pan;
    this.verification = verification;
    this.expiration = expiration;
    this.postalCode = postalCode;
  }

  /** True while none of the fields holds text. */
  public boolean isBlank() {
    return isEmpty(pan) && isEmpty(verification) && isEmpty(expiration) && isEmpty(postalCode);
  }

  private static boolean isEmpty(String s) {
    return s == null || s.isEmpty();
  }
}
