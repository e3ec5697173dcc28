package com.squareup.cardreader;

/** One step of a payment the reader timed: its label and the milliseconds since the step before. */
public final class PaymentTiming {
  private final String label;
  private final int deltaMS;

  public PaymentTiming(String label, int deltaMS) {
    this.label = label;
    this.deltaMS = deltaMS;
  }

  public String getLabel() {
    return label;
  }

  public int getDeltaMS() {
    return deltaMS;
  }

  @Override public String toString() {
    return label + " +" + deltaMS + "ms";
  }
}
