package com.squareup.payment;

/**
 * A buyer's contact (email or phone) as the server returns it: shown masked, sent back by its id
 * so the full value never reaches the device.
 */
public final class Obfuscated {
  private final String id;
  private final String value;

  public Obfuscated(String id, String value) {
    this.id = id;
    this.value = value;
  }

  public String getId() {
    return id;
  }

  /** The masked value, for display. */
  public String getValue() {
    return value;
  }
}
