package com.squareup.server.payment;

import com.squareup.protos.common.Money;

/** An adjustment of a paid bill (its discounts, its taxes) as a queued task keeps it (JSON). */
public class AdjustmentMessage {
  public final String type;
  public final Money amount_money;

  public AdjustmentMessage(String type, Money amountMoney) {
    this.type = type;
    this.amount_money = amountMoney;
  }
}
