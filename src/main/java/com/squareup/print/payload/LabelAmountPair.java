package com.squareup.print.payload;

/** One line of a receipt: what it is and the amount printed beside it. */
public class LabelAmountPair {
  public final String label;
  public final String amount;

  public LabelAmountPair(String label, String amount) {
    this.label = label;
    this.amount = amount;
  }
}
