package com.squareup.register.widgets.card;

import shadow.com.squareup.Card;

/** What the card editor tells its client as the seller types a card. */
public interface OnCardListener {
  /**
   * The card number became valid. Return true to handle it; else the editor moves on to the
   * expiration, cvv and postal fields itself when {@code showDetails}.
   */
  boolean onPanValid(Card card, boolean showDetails);

  /** The seller asked to charge the card (the keyboard's send action). */
  void onChargeCard(Card card);

  /** Any field's text changed. */
  void onCardChanged(PartialCard partialCard);

  /** Every field holds a valid value. */
  void onCardValid(Card card);

  /** Some field is not valid (yet); {@code warning} says why the number is not, when it is not. */
  void onCardInvalid(Card.PanWarning warning);
}
