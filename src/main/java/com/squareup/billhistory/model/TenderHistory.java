package com.squareup.billhistory.model;

import com.squareup.protos.client.IdPair;
import com.squareup.protos.common.Money;

/**
 * One tender of a bill as the history shows it: the tender's server id, the ids of the bill it
 * belongs to, and the tip on it (null when it has none).
 */
public class TenderHistory {
  /** The kinds of tender a bill's history shows. */
  public enum Type {
    UNKNOWN, CARD, CASH, NO_SALE, OTHER, TAB, ZERO_AMOUNT, ADJUSTMENT
  }

  public final String id;
  public final IdPair billId;
  private final Money tip;

  public TenderHistory(String id, IdPair billId, Money tip) {
    this.id = id;
    this.billId = billId;
    this.tip = tip;
  }

  public Money tip() {
    return tip;
  }
}
