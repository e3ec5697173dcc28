package com.squareup.ui.library.giftcard;

import shadow.com.squareup.Card;

/** A gift card put in the cart, with the client id its cart line carries. */
public class GiftCardWithClientId extends Card {
  private final String clientId;

  public GiftCardWithClientId(Card.Builder card, String clientId) {
    super(card);
    this.clientId = clientId;
  }

  public String getClientId() {
    return clientId;
  }
}
