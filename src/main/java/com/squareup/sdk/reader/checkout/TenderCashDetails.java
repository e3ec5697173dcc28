package com.squareup.sdk.reader.checkout;

/** What the buyer handed over for a cash tender, and the change given back. */
public final class TenderCashDetails {
  private final Money buyerTenderedMoney;
  private final Money changeBackMoney;

  private TenderCashDetails(Builder builder) {
    this.buyerTenderedMoney = builder.buyerTenderedMoney;
    this.changeBackMoney = builder.changeBackMoney;
  }

  public static Builder newBuilder(Money buyerTenderedMoney) {
    return new Builder(buyerTenderedMoney);
  }

  public Money getBuyerTenderedMoney() {
    return buyerTenderedMoney;
  }

  /** Zero in the tendered currency unless the builder was given the change. */
  public Money getChangeBackMoney() {
    return changeBackMoney;
  }

  public static final class Builder {
    private final Money buyerTenderedMoney;
    private Money changeBackMoney;

    private Builder(Money buyerTenderedMoney) {
      this.buyerTenderedMoney = buyerTenderedMoney;
      this.changeBackMoney = new Money(0, buyerTenderedMoney.getCurrencyCode());
    }

    public Builder changeBackMoney(Money changeBackMoney) {
      this.changeBackMoney = changeBackMoney;
      return this;
    }

    public TenderCashDetails build() {
      return new TenderCashDetails(this);
    }
  }
}
