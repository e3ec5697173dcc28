package com.squareup.register.widgets.card;

import shadow.com.squareup.Card;

/** Told when the brand guessed from the typed number changes. */
public interface OnBrandListener {
  void onBrandChanged(Card.Brand brand);
}
