/*
 * Holds an other tender, built only through its nested builder. Each setter records one field, and
 * build hands the whole builder to the private constructor. That constructor passes the shared
 * fields to TenderHistory and keeps the name, note and tender type itself. The bill id is always
 * null and the state UNKNOWN_STATE. The base receipt number, employee token and note are left null
 * by the seven-argument constructor, so getNote() returns null while this class's own note field
 * holds the text.
 */
package com.squareup.billhistory.model;

import com.squareup.protos.client.bills.Tender;
import com.squareup.protos.common.Money;
import java.util.Date;

/**
 * An other tender (a merchant-defined kind, e.g. a cheque) of a bill queued here: the kind's name
 * and server type, and the note taken with it.
 */
public class OtherTenderHistory extends TenderHistory {
  public final String name;
  public final String note;
  public final int tenderType;

  private OtherTenderHistory(Builder builder) {
    super(builder.id, null, builder.tip, Type.OTHER, builder.amount, Tender.State.UNKNOWN_STATE,
        builder.timestamp);
    this.name = builder.name;
    this.note = builder.note;
    // tenderType stays 0 when the builder never set it.
    this.tenderType = builder.tenderType;
  }

  public static class Builder {
    private String id;
    private Money amount;
    private Money tip;
    private Date timestamp;
    private String name;
    private String note;
    private int tenderType;

    public Builder id(String id) {
      this.id = id;
      return this;
    }

    public Builder amount(Money amount) {
      this.amount = amount;
      return this;
    }

    public Builder tip(Money tip) {
      this.tip = tip;
      return this;
    }

    public Builder timestamp(Date timestamp) {
      this.timestamp = timestamp;
      return this;
    }

    public Builder name(String name) {
      this.name = name;
      return this;
    }

    public Builder note(String note) {
      this.note = note;
      return this;
    }

    public Builder tenderType(int tenderType) {
      this.tenderType = tenderType;
      return this;
    }

    public OtherTenderHistory build() {
      // The constructor copies each field out of the builder, so changing the builder afterwards
      // does not touch this tender.
      return new OtherTenderHistory(this);
    }
  }
}
