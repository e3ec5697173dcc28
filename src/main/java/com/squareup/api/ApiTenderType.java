package com.squareup.api;

/** The kinds of tender an API request may allow the seller to take. */
public enum ApiTenderType {
  POS_API_CARD_PRESENT,
  KEYED_IN_CARD,
  CARD_ON_FILE,
  CASH,
  OTHER
}
