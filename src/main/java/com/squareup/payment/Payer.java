package com.squareup.payment;

/** The buyer as the card's authorization names them. */
public final class Payer {
  private final String name;

  public Payer(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }
}
