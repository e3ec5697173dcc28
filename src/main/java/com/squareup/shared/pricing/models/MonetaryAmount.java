/*
 * An immutable pairing of an amount with its currency; equality and hashing compare both fields,
 * and two nulls count as equal.
 */
package com.squareup.shared.pricing.models;

import java.util.Currency;

/** An amount in the currency's smallest unit (cents), with its currency; either may be null. */
public final class MonetaryAmount {
  private final Long amount;
  private final Currency currency;

  public MonetaryAmount(Long amount, Currency currency) {
    this.amount = amount;
    this.currency = currency;
  }

  public Long getAmount() {
    return amount;
  }

  public Currency getCurrency() {
    return currency;
  }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof MonetaryAmount)) return false;
    MonetaryAmount that = (MonetaryAmount) o;
    // The same amount with a null currency never equals it with a currency.
    return (amount == null ? that.amount == null : amount.equals(that.amount))
        && (currency == null ? that.currency == null : currency.equals(that.currency));
  }

  @Override public int hashCode() {
    return 31 * (amount == null ? 0 : amount.hashCode()) + (currency == null ? 0 : currency.hashCode());
  }

  @Override public String toString() {
    // A null amount prints as "null"; a null currency leaves the code empty, so 500 with no
    // currency gives "500 ".
    return amount + " " + (currency == null ? "" : currency.getCurrencyCode());
  }
}
