/*
 * Records a cash tender of a bill as a TenderHistory of type CASH, adding the amount handed over
 * and the change given back. Instances come only from the nested Builder, since the constructor is
 * private.
 */
package com.squareup.billhistory.model;

import com.squareup.protos.client.bills.Tender;
import com.squareup.protos.common.Money;
import java.util.Date;

/** A cash tender of a bill queued here: what the buyer handed over and the change given back. */
public class CashTenderHistory extends TenderHistory {
  public final Money tenderedAmount;
  public final Money changeAmount;

  private CashTenderHistory(Builder builder) {
    // The two null arguments and UNKNOWN_STATE are fixed for every cash tender built here,
    // whatever the builder holds.
    super(builder.id, null, null, Type.CASH, builder.amount, Tender.State.UNKNOWN_STATE,
        builder.timestamp);
    this.tenderedAmount = builder.tenderedAmount;
    this.changeAmount = builder.changeAmount;
  }

  public static class Builder {
    private String id;
    private Money amount;
    private Date timestamp;
    private Money tenderedAmount;
    private Money changeAmount;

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

    public Builder tenderedAmount(Money tenderedAmount) {
      this.tenderedAmount = tenderedAmount;
      return this;
    }

    public Builder changeAmount(Money changeAmount) {
      this.changeAmount = changeAmount;
      return this;
    }

    /**
     * Performs no checks: unset fields stay null, and changeAmount is not derived from
     * tenderedAmount and amount, so callers set each one.
     */
    public CashTenderHistory build() {
      return new CashTenderHistory(this);
    }
  }
}
