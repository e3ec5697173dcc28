/*
 * Models one tender of a checkout as an immutable value made through Tender.Builder. The three
 * static factories fix the type and choose which details are set. A card tender has a tender id
 * and card details, a cash tender has cash details, and an other tender has neither; the fields a
 * type does not use stay null. The tip defaults to zero in the total's currency, and createdAt
 * stays null, unless the builder's setters are called before build.
 */
package com.squareup.sdk.reader.checkout;

import java.util.Date;

/** One tender of a checkout: its type, total and tip, when it was taken, and the card or cash details. */
public final class Tender {
  public enum Type {
    CARD, CASH, OTHER
  }

  private final Type type;
  private final String tenderId;
  private final Money totalMoney;
  private final Money tipMoney;
  private final Date createdAt;
  private final TenderCardDetails cardDetails;
  private final TenderCashDetails cashDetails;

  private Tender(Builder builder) {
    this.type = builder.type;
    this.tenderId = builder.tenderId;
    this.totalMoney = builder.totalMoney;
    this.tipMoney = builder.tipMoney;
    this.createdAt = builder.createdAt;
    this.cardDetails = builder.cardDetails;
    this.cashDetails = builder.cashDetails;
  }

  public static Builder newCardTenderBuilder(String tenderId, Money totalMoney,
      TenderCardDetails cardDetails) {
    return new Builder(Type.CARD, tenderId, totalMoney, cardDetails, null);
  }

  public static Builder newCashTenderBuilder(Money totalMoney, TenderCashDetails cashDetails) {
    return new Builder(Type.CASH, null, totalMoney, null, cashDetails);
  }

  public static Builder newOtherTenderBuilder(Money totalMoney) {
    return new Builder(Type.OTHER, null, totalMoney, null, null);
  }

  public Type getType() {
    return type;
  }

  /** The server's id of a card tender; null for cash and other tenders. */
  public String getTenderId() {
    return tenderId;
  }

  public Money getTotalMoney() {
    return totalMoney;
  }

  public Money getTipMoney() {
    return tipMoney;
  }

  public Date getCreatedAt() {
    return createdAt;
  }

  public TenderCardDetails getCardDetails() {
    return cardDetails;
  }

  public TenderCashDetails getCashDetails() {
    return cashDetails;
  }

  public static final class Builder {
    private final Type type;
    private final String tenderId;
    private final Money totalMoney;
    private final TenderCardDetails cardDetails;
    private final TenderCashDetails cashDetails;
    private Money tipMoney;
    private Date createdAt;

    private Builder(Type type, String tenderId, Money totalMoney, TenderCardDetails cardDetails,
        TenderCashDetails cashDetails) {
      this.type = type;
      this.tenderId = tenderId;
      this.totalMoney = totalMoney;
      this.cardDetails = cardDetails;
      this.cashDetails = cashDetails;
      // The zero tip takes the total's currency: a total of 500 in some currency gives a tip of 0
      // in that same currency. A null totalMoney throws NullPointerException here, whichever
      // factory made the builder.
      this.tipMoney = new Money(0, totalMoney.getCurrencyCode());
    }

    public Builder tipMoney(Money tipMoney) {
      this.tipMoney = tipMoney;
      return this;
    }

    public Builder createdAt(Date createdAt) {
      this.createdAt = createdAt;
      return this;
    }

    /**
     * build copies the builder's fields as they are at that moment. Setters called afterwards do
     * not reach a Tender already built, and each build returns a new object.
     */
    public Tender build() {
      return new Tender(this);
    }
  }
}
