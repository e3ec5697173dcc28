/*
 * Builds a no-sale tender for the history, either directly or through the nested builder. Both
 * paths end in TenderHistory's seven-argument constructor.
 */
package com.squareup.billhistory.model;

import com.squareup.protos.client.IdPair;
import com.squareup.protos.client.bills.Tender;
import com.squareup.protos.common.Money;
import java.util.Date;

/** The tender of a no-sale (the cash drawer opened without a payment): no amount moves. */
public class NoSaleTenderHistory extends TenderHistory {
  public NoSaleTenderHistory(String id, IdPair billId, Money amount, Date timestamp) {
    // The tip is always null and the state always UNKNOWN_STATE. Only the id, bill ids, amount and
    // timestamp vary between no-sale tenders.
    super(id, billId, null, Type.NO_SALE, amount, Tender.State.UNKNOWN_STATE, timestamp);
  }

  public static class Builder {
    private String id;
    private Money amount;
    private Date timestamp;

    public Builder id(String id) {
      this.id = id;
      return this;
    }

    public Builder amount(Money amount) {
      this.amount = amount;
      return this;
    }

    public Builder timestamp(Date timestamp) {
      this.timestamp = timestamp;
      return this;
    }

    public NoSaleTenderHistory build() {
      // A tender from the builder has no bill ids, and any field the builder never set stays null.
      return new NoSaleTenderHistory(id, null, amount, timestamp);
    }
  }
}
