package com.squareup.singlesignon

/** Why the session token shared through single sign-on is cleared. */
sealed class ClearSessionReason {
  object ClearCache : ClearSessionReason()
  data class SwitchToDeviceCodeSession(val deviceCode: String) : ClearSessionReason()
}
