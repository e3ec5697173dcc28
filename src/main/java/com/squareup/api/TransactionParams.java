package com.squareup.api;

import java.util.Set;

/** What a charge request asks for. */
public final class TransactionParams {
  public final Set<ApiTenderType> tenderTypes;
  /** The ISO 4217 code as the caller wrote it; null when missing. */
  public final String currencyCode;
  /** In the currency's smallest unit; null when missing. */
  public final Long amount;
  /** Milliseconds; 0 for none. */
  public final long timeout;
  /** Null unless the charge is for a customer. */
  public final String customerId;

  public TransactionParams(Set<ApiTenderType> tenderTypes, String currencyCode, Long amount,
      long timeout, String customerId) {
    this.tenderTypes = tenderTypes;
    this.currencyCode = currencyCode;
    this.amount = amount;
    this.timeout = timeout;
    this.customerId = customerId;
  }
}
