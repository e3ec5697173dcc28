package com.squareup.api;

import java.util.Set;

/**
 * What the API request being served allows for the transaction it started: whether there is one,
 * the tenders and card entry it permits, and how long the receipt screen stays up.
 */
public interface ApiTransactionState {
  /** True while the current transaction was started by an API request. */
  boolean isApiTransactionRequest();

  Set<ApiTenderType> tenderTypes();

  boolean cardSupported();

  boolean cardNotPresentSupported();

  boolean giftCardEntrySupported();

  boolean splitTenderSupported();

  boolean hasReceiptScreenTimeout();

  /** Milliseconds the receipt screen stays up; read only when {@link #hasReceiptScreenTimeout()}. */
  long getReceiptScreenTimeout();

  /** The API version the request named; results are shaped for it. */
  ApiVersion getApiVersion();
}
