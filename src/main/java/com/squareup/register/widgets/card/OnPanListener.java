package com.squareup.register.widgets.card;

import shadow.com.squareup.Card;

/** What the PAN editor tells as the typed number changes and when "next" is pressed on it. */
public interface OnPanListener {
  void onPanValid(Card card);

  /** @param warning why the number is refused beyond length and check digit, or null */
  void onPanInvalid(Card.PanWarning warning);

  void onNext(Card card);
}
