/*
 * Describes a finished checkout as an immutable value made through CheckoutResult.Builder.
 * newBuilder() takes the location, total and client id, and the setters and addTender() fill in
 * the rest. build() snapshots the builder, including a copy of its tender list, into a new
 * CheckoutResult that CheckoutResultParcelable can send back to the caller.
 */
package com.squareup.sdk.reader.checkout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/** What a finished checkout hands back to the app that asked for it. */
public final class CheckoutResult {
  private final String locationId;
  private final Money totalMoney;
  private final String transactionClientId;
  private final String transactionId;
  private final Date createdAt;
  private final Money totalTipMoney;
  private final List<Tender> tenders;

  private CheckoutResult(Builder builder) {
    this.locationId = builder.locationId;
    this.totalMoney = builder.totalMoney;
    this.transactionClientId = builder.transactionClientId;
    this.transactionId = builder.transactionId;
    this.createdAt = builder.createdAt;
    this.totalTipMoney = builder.totalTipMoney;
    // Copies the tenders into a new unmodifiable list, so tenders added to the builder afterwards
    // don't reach this result and callers of getTenders() can't change it.
    this.tenders = Collections.unmodifiableList(new ArrayList<>(builder.tenders));
  }

  public static Builder newBuilder(String locationId, Money totalMoney,
      String transactionClientId) {
    return new Builder(locationId, totalMoney, transactionClientId);
  }

  public String getLocationId() {
    return locationId;
  }

  public Money getTotalMoney() {
    return totalMoney;
  }

  public String getTransactionClientId() {
    return transactionClientId;
  }

  /** The server's id of the transaction; null until the server has one, and for cash-only checkouts. */
  public String getTransactionId() {
    return transactionId;
  }

  public Date getCreatedAt() {
    return createdAt;
  }

  public Money getTotalTipMoney() {
    return totalTipMoney;
  }

  public List<Tender> getTenders() {
    return tenders;
  }

  public static final class Builder {
    private final Money totalMoney;
    private final String transactionClientId;
    /**
     * Tenders keep the order in which addTender() was called.
     */
    private final List<Tender> tenders = new ArrayList<>();
    private String locationId;
    private String transactionId;
    private Date createdAt;
    private Money totalTipMoney;

    private Builder(String locationId, Money totalMoney, String transactionClientId) {
      this.locationId = locationId;
      this.totalMoney = totalMoney;
      this.transactionClientId = transactionClientId;
      // The tip defaults to zero in the total's currency: a total of 1500 in USD gives a tip of 0
      // USD. A null totalMoney fails here with a NullPointerException.
      this.totalTipMoney = new Money(0, totalMoney.getCurrencyCode());
    }

    /**
     * Replaces the location id given to newBuilder().
     */
    public Builder locationId(String locationId) {
      this.locationId = locationId;
      return this;
    }

    public Builder transactionId(String transactionId) {
      this.transactionId = transactionId;
      return this;
    }

    public Builder createdAt(Date createdAt) {
      this.createdAt = createdAt;
      return this;
    }

    public Builder totalTipMoney(Money totalTipMoney) {
      this.totalTipMoney = totalTipMoney;
      return this;
    }

    public Builder addTender(Tender tender) {
      tenders.add(tender);
      return this;
    }

    public CheckoutResult build() {
      return new CheckoutResult(this);
    }
  }
}
