package com.squareup.server.payment.value;

import com.squareup.protos.common.Money;

/** What one adjustment came to on one itemization, sent as JSON. */
public class ItemizedAdjustment {
  private final String id;
  private final Money applied;

  public ItemizedAdjustment(String id, Money applied) {
    this.id = id;
    this.applied = applied;
  }

  public String getId() {
    return id;
  }

  public Money getApplied() {
    return applied;
  }
}
