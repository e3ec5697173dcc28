package com.squareup.singlesignon

/** Shares the session token with the maker's other apps on the device. */
interface SingleSignOn {
  fun setSessionToken(sessionToken: String)

  fun clearSessionToken(reason: ClearSessionReason)

  /** Shares nothing: the app keeps its session to itself. */
  object NoSingleSignOn : SingleSignOn {
    override fun setSessionToken(sessionToken: String) = Unit

    override fun clearSessionToken(reason: ClearSessionReason) = Unit
  }
}
