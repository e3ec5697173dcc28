package com.squareup.api;

/** What a store-card request asks for: the customer the card is stored for. */
public final class SaveCardOnFileParams {
  public final String customerId;

  public SaveCardOnFileParams(String customerId) {
    this.customerId = customerId;
  }
}
