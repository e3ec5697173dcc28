package com.squareup.sdk.reader.checkout;

/** An amount in the smallest unit of a currency, in one of the reader SDK's currencies. */
public final class Money {
  private final long amount;
  private final CurrencyCode currencyCode;

  public Money(long amount, CurrencyCode currencyCode) {
    this.amount = amount;
    this.currencyCode = currencyCode;
  }

  public long getAmount() {
    return amount;
  }

  public CurrencyCode getCurrencyCode() {
    return currencyCode;
  }

  @Override public boolean equals(Object o) {
    if (!(o instanceof Money)) return false;
    Money other = (Money) o;
    return amount == other.amount && currencyCode.equals(other.currencyCode);
  }

  @Override public int hashCode() {
    return 31 * Long.hashCode(amount) + currencyCode.hashCode();
  }

  @Override public String toString() {
    return amount + " " + currencyCode;
  }
}
