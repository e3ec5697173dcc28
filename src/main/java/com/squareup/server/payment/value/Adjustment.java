package com.squareup.server.payment.value;

import com.squareup.protos.common.Money;

/** A fee or discount as the payments endpoints take it in a request, sent as JSON. */
public class Adjustment {
  private final String id;
  private final String name;
  private final String percentage;
  private final Money applied;

  public Adjustment(String id, String name, String percentage, Money applied) {
    this.id = id;
    this.name = name;
    this.percentage = percentage;
    this.applied = applied;
  }
}
