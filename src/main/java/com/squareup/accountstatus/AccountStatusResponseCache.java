package com.squareup.accountstatus;

import com.squareup.server.account.protos.AccountStatusResponse;

/** Holds the merchant's latest account status response. */
public interface AccountStatusResponseCache {
  /** The cached status, or the empty status while none is cached. */
  AccountStatusResponse get();

  /** Replaces the cached status. */
  void put(AccountStatusResponse response);

  /** Drops the cached status. */
  void clear();
}
