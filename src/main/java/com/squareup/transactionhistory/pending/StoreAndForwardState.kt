package com.squareup.transactionhistory.pending

/** Where a pending transaction stands in store and forward: not kept offline, stored, or forwarded. */
enum class StoreAndForwardState {
  UNTRACKED,
  STORED,
  FORWARDED
}
