package com.squareup.singlesignon

/** Shares the signed-in session with the maker's other apps on the device, where there are any. */
interface SingleSignOn {
  fun setSessionToken(sessionToken: String)

  fun clearSessionToken(reason: ClearSessionReason)

  /** For builds that share no session: keeps nothing. */
  object NoSingleSignOn : SingleSignOn {
    override fun setSessionToken(sessionToken: String) = Unit

    override fun clearSessionToken(reason: ClearSessionReason) = Unit
  }
}

/** Why the shared session is cleared. */
sealed class ClearSessionReason {
  object ClearCache : ClearSessionReason()

  data class SwitchToDeviceCodeSession(val deviceCode: String) : ClearSessionReason()
}
