package com.squareup.server.payment;

/** An item line of a paid bill as a queued task keeps it (JSON), for the bill history. */
public class ItemizationMessage {
  public final Itemization itemization;

  public ItemizationMessage(Itemization itemization) {
    this.itemization = itemization;
  }
}
