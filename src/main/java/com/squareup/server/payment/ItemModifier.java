package com.squareup.server.payment;

import com.squareup.protos.common.Money;

/** A modifier of an itemization as the payments endpoints take it, sent as JSON. */
public class ItemModifier {
  public final String id;
  public final String name;
  public final Money price_money;

  public ItemModifier(String id, String name, Money priceMoney) {
    this.id = id;
    this.name = name;
    this.price_money = priceMoney;
  }
}
