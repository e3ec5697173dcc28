package com.squareup.register.widgets.card;

/** How far a typed card number is: nothing yet, partly typed, complete and valid, or invalid. */
public enum CardNumberState {
  EMPTY, PARTIAL, VALID, INVALID
}
