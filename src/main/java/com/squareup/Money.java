package com.squareup;

import com.squareup.protos.common.CurrencyCode;

import java.io.Serializable;

/**
 * The money of tasks queued by older versions (cents and currency), kept only so that those
 * tasks read back; new tasks hold the proto {@link com.squareup.protos.common.Money}.
 */
@Deprecated
public final class Money implements Serializable {
  private static final long serialVersionUID = 0L;

  public final long cents;
  public final CurrencyCode currency;

  public Money(long cents, CurrencyCode currency) {
    this.cents = cents;
    this.currency = currency;
  }

  /**
   * The proto money when it is set, else the legacy money as a proto one; null when neither is.
   */
  public static com.squareup.protos.common.Money launderMoney(
      com.squareup.protos.common.Money money, Money legacy) {
    if (money != null || legacy == null) {
      return money;
    }
    return new com.squareup.protos.common.Money.Builder()
        .amount(legacy.cents)
        .currency_code(legacy.currency)
        .build();
  }

  @Override public String toString() {
    return cents + " " + currency;
  }
}
