package com.squareup.account.accountservice

/** The app's cache of the signed-in account (session token and account status). */
interface AppAccountCache {
  /** Forgets the session and its account status. */
  fun clearCache(reason: ClearCacheReason = ClearCacheReason.Default)
}
